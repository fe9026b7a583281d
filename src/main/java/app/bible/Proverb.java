/*
 * Serializable data holder for one proverb row, populated field by field by ProverbDao.readProverb
 * from cursor columns and read back through its getters. Every text field starts as an empty
 * string, so a freshly constructed instance returns "" rather than null. A setter given null,
 * however, stores null.
 */
package app.bible;

import java.io.Serializable;

public class Proverb implements Serializable {

	/**
	 * Primary key copied from column 0 by the DAO; it stays 0 until setRowId runs.
	 */
	private long rowId;
	private String reference = "";
	private String translation = ""; 	
	private String subject = ""; 
	private String source = ""; 
	private String summary = ""; 
	private String category = ""; 
	private String tags = ""; 
	private String heading = "";
	private String notes = "";
	private String link = "";
	private String keywords = "";
	private String book = "";
	private String title = "";
	private String language = "";
	private String author = "";
	public Proverb() {
		
	}
	public void setLanguage(String language2) {
		this.language = language2;
	}
	public void setReference(String reference2) {
		this.reference = reference2;
	}
	public void setBook(String book2) {
		this.book = book2;		
	}
	public long getRowId() {
		return rowId;
	}      
	public String getTranslation() {
		return translation;
	}    
	public String getSubject() {
		return subject;
	}     
	public String getSource() {
		return source;
	}	
	public String getAuthor(){
		return author;
	}
	public String getSummary(){
		return summary;
	}
	public String getCategory() {
		return category;
	}			
	public String getTags() {
		return tags;
	}	
	public String getHeading() {
		return heading;
	}	
	public String getReference() {
		return notes;
	}	
	public String getLink() {
		return link;
	}
	public String getKeywords() {
		return keywords;
	}
	public String getLanguage() {
		return language;
	}	
	/**
	 * Returns the value written by setReference.
	 */
	public String getReference2() {
		return reference;
	}	
	public void setRowId(long rowId) {
		this.rowId = rowId;
	} 
	
	public void setTranslation(String translation) {
		this.translation = translation;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setSummary(String summary){
		this.author = summary;
	}
	public void setSummary2(String summary){
		this.summary = summary;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

}
