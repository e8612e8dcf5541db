/*
 * Plain holder for one menu entry: its title, the HTML page it opens and the kind of section it
 * belongs to.
 */
package com.brivotor.beatoangelico;

public class MenuItem{
	
	public enum SectionType{
		sectionType_beato, sectionType_work,sectionType_info
	}
	public String title;
	public String htmlToOpen;
	public SectionType section;
	
	public MenuItem(String titleS,String htmlToOpenS,SectionType sectionT){
		title = titleS;
		htmlToOpen = htmlToOpenS;
		section = sectionT;
	}
}
