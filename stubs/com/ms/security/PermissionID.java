// Stand-in for the Microsoft VM's security API, so that the applets compile; it is left out of the applet jar,
// so on any other VM Class.forName("com.ms.security.PolicyEngine") fails and the applets go on.
package com.ms.security;

public class PermissionID {
    public static final PermissionID SYSTEM = new PermissionID();
    public static final PermissionID FILEIO = new PermissionID();
}
