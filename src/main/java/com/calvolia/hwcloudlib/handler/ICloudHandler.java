/*
 * Contract for a cloud storage provider that uploads, downloads and deletes EOFiles.
 */
package com.calvolia.hwcloudlib.handler;

import com.calvolia.hwcloudlib.entity.EOFile;

public interface ICloudHandler {
	
	void upload(EOFile eoFile);
	
	Object download(EOFile eoFile);
	
	boolean delete(EOFile eoFile);
	
}
