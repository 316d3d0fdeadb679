/*
 * Serializable bean for a group with an index, title, content and a list of tags that can be set
 * whole or grown one tag at a time.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer index;
	private String title, content;
	private List<String> tags;
	
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public void addTag(String tag) {
		// The list is created on the first addTag, so getTags returns null until then; after
		// setTags, addTag appends to the very list the caller passed in.
		if(tags==null) tags = new ArrayList<>();
		tags.add(tag);
	}
}
