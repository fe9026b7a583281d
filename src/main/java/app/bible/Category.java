/*
 * Serializable holder for one category row, filled by ProverbDao.readCategory from columns 0 to 6
 * by position and read back through the getters. Text fields start as empty strings, so an
 * unfilled instance returns "" from every getter. Setters store whatever they receive, including
 * null.
 */
package app.bible;

import java.io.Serializable;

public class Category implements Serializable {
        
	private long rowId;
	private String name = "";
	private String title = "";
	private String subtitle = "";
	private String description = "";
	private String color = "";
	private String icon = "";
	private String code = "";


	/**
	 * The no-argument constructor leaves every field at its default so the DAO can populate it
	 * through the setters afterwards.
	 */
	public Category() {	  
	}  

	public String getTitle()          {
		return title;
	}
	public String getSubtitle()       {
		return subtitle;
	}
	public String getCode()           {
		return code;
	}
	public String getColor()          {
		return color;
	}
	public String getIcon()           {
		return icon;
	}
	public String getName()            {
		return name;
	}
	
	public void setTitle (String title)     { this.title = title; }
	public void setSubtitle(String subtitle){ this.subtitle = subtitle; }
	public void setCode(String code)        { this.code = code; }
	public void setRowId(long rowId)        { this.rowId = rowId; }
	public void setColor(String color)      { this.color = color; }
	public void setIcon(String icon)        { this.icon = icon; }
	public void setName(String name)        { this.name = name; }
}
