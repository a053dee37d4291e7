/*
 * A mutable menu entry holding display text, an integer value and a selected flag, with plain
 * getters and setters and no validation.
 */
package com.valsaren.j2me;

public class MenuItem
{

	private String text;

	private int menuValue;

	/**
	 * Whether this item is selected; only the constructor and setSelected change it.
	 */
	private boolean selected;

	/**
	 * 
	 * 构造方法
	 */
	public MenuItem(String text, int menuValue, boolean selected)
	{
		this.text = text;
		this.menuValue = menuValue;
		this.selected = selected;
	}

	/**
	 * 返回菜单项的值
	 */
	public int getMenuValue()
	{
		return (this.menuValue);
	}

	/**
	 * 返回菜单项名称
	 */
	public String getText()
	{
		return (this.text);
	}

	/**
	 * 返回菜单选中状态
	 */
	public boolean isSelected()
	{
		return (this.selected);
	}

	/**
	 * 设置菜单项的值
	 */
	public void setMenuValue(int menuValue)
	{
		this.menuValue = menuValue;
	}

	/**
	 * 设置菜单项名称
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * 设置菜单选中状态
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

}
