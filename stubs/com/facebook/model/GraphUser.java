// Stand-in for the Facebook SDK 3.x GraphUser: the Graph properties of a user (id, name, email; others are
// absent). Tests and the example build one and give it to Session.setLoginUser.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphUser {
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public GraphUser(String id, String name, String email) {
		properties.put("id", id);
		properties.put("name", name);
		properties.put("email", email);
	}

	public String getId() {
		return (String) properties.get("id");
	}

	public String getName() {
		return (String) properties.get("name");
	}

	/**
	 * Always null here, as no username is ever stored.
	 */
	public String getUsername() {
		return (String) properties.get("username");
	}

	public Object getProperty(String propertyName) {
		return properties.get(propertyName);
	}
}
