package com.game.games.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.game.games.AppTest;
import com.game.games.DashboardActivity;
import com.game.games.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class WalletFragmentTest extends AppTest {
    private static final String TRANSACTIONS = "{\"status\":\"ok\",\"error\":false,\"data\":[{\"date\":\"12-12-2026\",\"remark\":\"Deposit\",\"amount\":\"100\"}]}";
    private DashboardActivity activity;
    private View root;

    private View openDialog(int tile, int field, String amount) {
        answer("fetch_user_transactions", TRANSACTIONS);
        activity = openFromMenu(R.id.nav_wallet);
        root = activity.getWindow().getDecorView();
        click(root, tile);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, field, amount);
        return dialog;
    }

    @Test
    public void showsTodaysTransactions() {
        answer("fetch_user_transactions", TRANSACTIONS);
        View root = openFromMenu(R.id.nav_wallet).getWindow().getDecorView();
        waitFor(() -> texts(root).contains("12-12-2026\nDeposit\n₹ 100\n"));
        Map<String, List<String>> form = sent("fetch_user_transactions");
        assertEquals("p1", form.get("userslug").get(0));
        assertTrue(form.get("datee").get(0).matches("[0-9]{1,2}-[0-9]{1,2}-[0-9]{4}"));
    }

    @Test
    public void depositOpensCheckoutWithTheOrderAndRecordsThePayment() throws JSONException {
        View dialog = openDialog(R.id.deposit_ll, R.id.depositamount_et, "250");
        answer("generateorderidrazor", "{\"status\":\"ok\",\"error\":false,\"orderid\":\"order_9\"}");
        click(dialog, R.id.depositamount_btn);
        assertEquals("250", sent("generateorderidrazor").get("amount").get(0));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().getWindow().getDecorView().equals(dialog));
        ShadowDialog.getLatestDialog().dismiss(); // Razorpay's debug-build integration notice
        idle();
        Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals("order_9", options.getString("order_id"));
        assertEquals("25000", options.getString("amount"));
        assertEquals("asha@example.com", options.getString("prefill.email"));

        answer("add_new_deposit", OK);
        answer("fetch_user_transactions", TRANSACTIONS);
        shadowOf(activity).receiveResult(checkout, 1, new Intent().putExtra("RESULT", "{\"razorpay_payment_id\":\"pay_77\"}"));
        Map<String, List<String>> form = sent("add_new_deposit");
        assertEquals(List.of("p1"), form.get("userslug"));
        assertEquals(List.of("250"), form.get("amount"));
        assertEquals(List.of("pay_77"), form.get("reference"));
        assertEquals(List.of("Razorpay"), form.get("paymode"));
        waitFor(() -> count("fetch_user_transactions") == 2);
        assertEquals("Done", toast());
    }

    @Test
    public void emptyDepositAmountAsksNothing() {
        View dialog = openDialog(R.id.deposit_ll, R.id.depositamount_et, "");
        click(dialog, R.id.depositamount_btn);
        assertEquals("Please Enter Valid Amount", toast());
        idle();
        assertEquals(0, count("generateorderidrazor"));
    }

    @Test
    public void withdrawalSendsTheAmountAndErrorKeepsTheDialog() {
        View dialog = openDialog(R.id.withdraw_ll, R.id.withdrawamount_et, "");
        Dialog shown = ShadowDialog.getLatestDialog();
        click(dialog, R.id.withdrawalrequest_btn);
        assertEquals("Please Enter Valid Amount", toast());

        type(dialog, R.id.withdrawamount_et, "50");
        answer("add_new_withdraw_request", FAILED);
        click(dialog, R.id.withdrawalrequest_btn);
        waitFor(() -> "Refused".equals(toast()));
        assertTrue(shown.isShowing());

        answer("add_new_withdraw_request", OK);
        click(dialog, R.id.withdrawalrequest_btn);
        waitFor(() -> "Done".equals(toast()));
        Map<String, List<String>> form = sent("add_new_withdraw_request");
        assertEquals(List.of("p1"), form.get("userslug"));
        assertEquals(List.of("50"), form.get("amount"));
        assertFalse(shown.isShowing());
        assertEquals(2, count("add_new_withdraw_request"));
    }

    @Test
    public void withdrawalDialogOpensPayoutDetails() {
        View dialog = openDialog(R.id.withdraw_ll, R.id.withdrawamount_et, "");
        click(dialog, R.id.payoutdetails_btn);
        assertEquals(WithdrawFolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
