/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package org.example.chelem;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="org.example.chelem.permission.C2D_MESSAGE";
  }
}
