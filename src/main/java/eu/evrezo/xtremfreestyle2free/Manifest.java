/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package eu.evrezo.xtremfreestyle2free;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="eu.evrezo.xtremfreestyle2free.permission.C2D_MESSAGE";
    } 
}
