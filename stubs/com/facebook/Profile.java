// Stand-in for Facebook sign-in, a service not rebuilt here.
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    /**
     * Facebook's Profile also takes first, middle and last names and a link; this one keeps only
     * id and name.
     */
    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
