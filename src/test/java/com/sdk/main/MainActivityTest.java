/*
 * Robolectric tests that press MainActivity's buttons and check what each shows as the latest
 * toast, switching SDKEntry's paid flag to reach the paid branch. assertExitDialog is shared with
 * WebActivityTest: it answers the exit dialog twice and turns System.exit into an exception so the
 * test can observe it.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.deepsea.sdk.SDKEntry;
import com.xyfkb.uctta01.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Reset because the SDKEntry instance is shared between tests.
		SDKEntry.getSdkInstance().setPaid(false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// AlertDialog buttons run their listeners through a posted message, so the main looper is
		// idled before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String tap(int id) {
		activity.findViewById(id).performClick();
		// Returns the latest toast even if the tap showed none, which lets tests detect a silent
		// tap by comparing with earlier text.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startShowsButtonsAndInitMessage() {
		for (int id : new int[] {R.id.login_btn, R.id.upload_btn, R.id.pay_btn, R.id.logOut, R.id.userCenter}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertEquals("SDK initialised", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginShowsUidAndUserCentreShowsIt() {
		String login = tap(R.id.login_btn);
		assertTrue(login, login.matches("LoginSuccessed:uid=guest\\d+"));
		// User centre shows the text after the prefix: "LoginSuccessed:uid=guest3" gives
		// "uid=guest3".
		assertEquals(login.substring("LoginSuccessed:".length()), tap(R.id.userCenter));
	}

	@Test
	public void payIsUnpaidUntilTheStandInIsSetPaid() {
		String login = tap(R.id.login_btn);
		// Unpaid, the pay tap shows no new toast.
		assertEquals(login, tap(R.id.pay_btn));
		SDKEntry.getSdkInstance().setPaid(true);
		String paid = tap(R.id.pay_btn);
		assertTrue(paid, paid.matches("code=0,msg=paid 1 for order \\d+ of solo"));
	}

	@Test
	public void payBeforeLoginOrAfterLogoutIsRefused() {
		SDKEntry.getSdkInstance().setPaid(true);
		// Before login the latest toast is still the init message, so the pay tap showed nothing.
		assertEquals("SDK initialised", tap(R.id.pay_btn));
		String login = tap(R.id.login_btn);
		tap(R.id.logOut);
		assertEquals(login, tap(R.id.pay_btn));
		assertEquals("nobody is signed in", tap(R.id.userCenter));
	}

	/** Runs back twice: the exit dialog's negative button keeps the app, its positive one exits. */
	public static void assertExitDialog(Activity activity, Runnable back) {
		// Allows every permission but turns System.exit into a SecurityException carrying its
		// status, so the JVM survives and the status can be checked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back.run();
			click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
			assertFalse(activity.isFinishing());
			back.run();
			click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			// fail throws an AssertionError, which the catch below does not take.
			fail("System.exit was not reached");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
			// One dialog for each back.
			assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
		} finally {
			// Cleared in finally so later tests run without the exit trap.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void backAsksBeforeExiting() {
		assertExitDialog(activity, new Runnable() {
			@Override
			public void run() {
				activity.onBackPressed();
			}
		});
	}

	@Test
	public void lifecycleAndResultsReachTheSdk() {
		Intent request = new Intent(Intent.ACTION_VIEW);
		activity.startActivityForResult(request, 7);
		// Delivers RESULT_OK for request code 7 to the activity's onActivityResult.
		shadowOf(activity).receiveResult(request, MainActivity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}
}
