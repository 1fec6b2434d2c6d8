/*
 * Menu entry holder with id, name, icon URL, link and an int order, sortable by that order.
 * compareTo delegates to compareOrder, so Collections.sort puts lower order values first.
 */
package com.veldezo.zendanix.sdk.game.login.model;

public class MenuInfo implements Comparable{
  private String id;
  private String name;
  private String iconUrl;
  private String link;
  private int order;

  /**
   * Returns the difference of the two orders: order 2 against 5 gives -3, so this entry sorts
   * first, and equal orders give 0.
   */
  public int compareOrder(MenuInfo mf) {
    return order - mf.order;
  }

  @Override
  public int compareTo(Object o) {
    // Raw Comparable, so passing any other object type throws ClassCastException here.
    MenuInfo mf = (MenuInfo) o;
    return compareOrder(mf);
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getLink() {
    return link;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  @Override
  public String toString() {
    return "MenuInfo{"
        + "id='"
        + id
        + '\''
        + ", name='"
        + name
        + '\''
        + ", iconUrl='"
        + iconUrl
        + '\''
        + ", link='"
        + link
        + '\''
        + ", order='"
        + order
        + '\''
        + '}';
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setLink(String link) {
    this.link = link;
  }
}
