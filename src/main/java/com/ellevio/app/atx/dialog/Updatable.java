package com.ellevio.app.atx.dialog;

/**
 * Interface that is updatable
 */
public interface Updatable {

	/** Update Interface */
	void update();
	
}
