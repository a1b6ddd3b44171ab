/*
 * Mutable row of package_list; ApplistActivity fills it from a cursor and flips its status in
 * place.
 */
package models;

import android.graphics.drawable.Drawable;

/**
 * One row of package_list.
 */
public class PackageEntry {
    public int id;
    public String name;
    public String packageName;
    /**
     * Null for the entries ApplistActivity loads, since it never reads ICON.
     */
    public Drawable icon;
    public int status;

    public PackageEntry(int id, String name, String packageName, Drawable icon, int status) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.status = status;
    }
}
