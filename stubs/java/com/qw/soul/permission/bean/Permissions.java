/* Stand-in for SoulPermission (com.qw.soul.permission, not served here): only the members this app calls. */
package com.qw.soul.permission.bean;

/** The permission names asked for together. */
public class Permissions {

    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getNames() {
        return names.clone();
    }
}
