/*
 * Stand-in for the outside download engine com.ThousandFeet.net.engine, which no registry serves:
 * a small working replacement with only the members the SDK calls. See README.md, "Stand-ins".
 */
package com.ThousandFeet.net.engine;

/** The engine's settings as its user gives them: log folder, tag, parallel downloads. */
public final class EngineConfigInfo {
	public final String logDir;
	public final String tag;
	public final int maxTasks;

	public EngineConfigInfo(String logDir, String tag, int maxTasks) {
		this.logDir = logDir;
		this.tag = tag;
		this.maxTasks = maxTasks;
	}
}
