/*
 * Stand-in for China Telecom's Egame exit tool: the answer of CheckTool.exit.
 */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
