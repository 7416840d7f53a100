/*
 * One menu entry: a glyph shown in the icon font, and its label.
 */
package com.eltevio.model;

public class MenuModel {

    public String icon;
    public String name;

    public MenuModel(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
