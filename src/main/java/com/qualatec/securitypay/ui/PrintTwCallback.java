/*
 * Writes each non-null response string to standard output; the login dialog passed in is held in a
 * field.
 */
package com.qualatec.securitypay.ui;

import com.qualatec.securitypay.common.TwCallback;

 class PrintTwCallback implements TwCallback {
	 
	 final TwLoginDialog dialog;
	 
	 PrintTwCallback(TwLoginDialog dialog){
		 this.dialog = dialog;
	 }

		@Override
		public void responseData(String returnObject) {
			if(returnObject != null){
				System.out.println(returnObject);
			}
		}

}
