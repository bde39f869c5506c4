/*
 * Serializable node of a menu tree holding a name, an int icon id, a level, an expanded flag and a
 * list of child nodes, so nesting children builds the tree. Nothing ties level to a node's actual
 * depth, so callers must keep the two in step.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;
import java.util.ArrayList;

//菜单列表实体类
public class MenuTreeNode implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean expand; //是否展开
    private int level;
    private String name;
    /**
     * Starts as an empty list rather than null, so children can be iterated or added before any
     * setter call.
     */
    private ArrayList<MenuTreeNode> children = new ArrayList<MenuTreeNode>();
    private int drawble;//图标

    /**
     * Returns the live list, so adding to it changes this node's children directly.
     */
    public ArrayList<MenuTreeNode> getChildren() {
        return children;
    }

    public int getDrawble() {
        return drawble;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Replaces the whole list; passing null makes later getChildren callers receive null.
     */
    public void setChildren(ArrayList<MenuTreeNode> children) {
        this.children = children;
    }

    public void setDrawble(int drawble) {
        this.drawble = drawble;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }


}
