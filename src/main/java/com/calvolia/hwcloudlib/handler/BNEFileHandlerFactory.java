/*
 * Creates the app's BNEFileHandler by reflection from the class name held in a string resource.
 */
package com.calvolia.hwcloudlib.handler;

import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.hwcloudlib.R;

public class BNEFileHandlerFactory
{
	/**
	 * Handle BNE file factory
	 * 
	 * @return @link BNEFileHandler
	 */
	public static BNEFileHandler fileHandler()
	{
		return (BNEFileHandler) FNObjectUtil.objectForClass(FNStringUtil.getStringForID(R.string.file_handler_class));
	}
}
