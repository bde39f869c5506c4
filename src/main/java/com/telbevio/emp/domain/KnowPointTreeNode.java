/*
 * Wraps one KnowledgePoint as a tree node with a list of child nodes, a level, an expand flag and
 * a drawble int. A hierarchy is built by adding nodes to one another's children lists.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体:树节点.
 * 
 */
public class KnowPointTreeNode implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list, so getChildren returns a usable list unless setChildren has stored
     * null.
     */
    private List<KnowPointTreeNode> children = new ArrayList<KnowPointTreeNode>();
    private KnowledgePoint current;// 当前节点
    private int drawble;
    private boolean expand;
    private int level;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns the live list, so adding to it changes this node's children.
     */
    public List<KnowPointTreeNode> getChildren() {
        return children;
    }

    public KnowledgePoint getCurrent() {
        return current;
    }

    public int getDrawble() {
        return drawble;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Stores the given list itself and drops the previous one.
     */
    public void setChildren(final List<KnowPointTreeNode> children) {
        this.children = children;
    }

    public void setCurrent(final KnowledgePoint current) {
        this.current = current;
    }

    public void setDrawble(final int drawble) {
        this.drawble = drawble;
    }

    public void setExpand(final boolean expand) {
        this.expand = expand;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

}
