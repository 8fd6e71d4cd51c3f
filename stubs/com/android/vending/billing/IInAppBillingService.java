// Stands in for the Play Store app's in-app billing service (IInAppBillingService, billing API 3),
// which only a device with Google Play has. Binding to it gives no binder here, so Stub.asInterface
// hands back this in-process stand-in. No money moves: every purchase is answered unpaid
// (RESPONSE_CODE 1, the buyer did not pay).
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	abstract class Stub implements IInAppBillingService {
		private static final IInAppBillingService STAND_IN = new IInAppBillingService() {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
					String developerPayload) {
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 1);
				return answer;
			}
		};

		/**
		 * The binder is ignored and this never returns null, unlike the AIDL-generated
		 * asInterface.
		 */
		public static IInAppBillingService asInterface(IBinder obj) {
			return STAND_IN;
		}
	}
}
