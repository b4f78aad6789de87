/*
 * Callback the SDK reports point results to; the spend screen calls updateScoreFailed with code 2
 * when it closes without a spend.
 */
package com.quametra.advertSdk;

public interface UpdateScordNotifier {

	public void updateScoreSuccess(int type, int currentScore, int changeScore);

	public void updateScoreFailed(int errorCode, String message);
}
