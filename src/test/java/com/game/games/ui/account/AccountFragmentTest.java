package com.game.games.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.games.AppTest;
import com.game.games.R;
import com.game.games.controller.SQLiteHandler;
import com.game.games.ui.wallet.WithdrawFolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class AccountFragmentTest extends AppTest {
    private static final String ENTRIES = "{\"status\":\"ok\",\"error\":false,\"data\":["
            + "{\"slug\":\"b1\",\"accounttype\":\"Bank Account\",\"bankname\":\"SBI\",\"accountnumber\":\"1234\",\"ifsccode\":\"SBIN0001\",\"bankaddress\":\"Pune\"},"
            + "{\"slug\":\"u1\",\"accounttype\":\"PhonePe\",\"bankname\":\"\",\"accountnumber\":\"asha@upi\",\"ifsccode\":\"\",\"bankaddress\":\"\"}]}";
    private View root;

    private void openAccount() {
        answer("fetch_userinfo", "{\"status\":\"ok\",\"error\":false,\"playername\":\"Asha\",\"phone\":\"9876543210\",\"email\":\"asha@example.com\",\"wallet\":\"0\"}");
        answer("fetch_all_bank_accounts", ENTRIES);
        root = openFromMenu(R.id.nav_account).getWindow().getDecorView();
        waitFor(() -> ((TextView) root.findViewById(R.id.name_et)).getText().toString().equals("Asha"));
        waitFor(() -> texts(root.findViewById(R.id.upi_rv)).contains("asha@upi"));
    }

    private View editRow(int list, int edit) {
        ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(list == R.id.bank_rv ? 0 : 1)
                .itemView.findViewById(edit).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsAndUpdatesServerAndLocalUser() {
        openAccount();
        assertEquals("9876543210", text(root, R.id.phone_et));
        assertEquals("Your Referral Code : GM1001", text(root, R.id.referralcode_tv));
        type(root, R.id.phone_et, "98765");
        click(root, R.id.update_btn);
        assertEquals("Please Enter Valid Values", toast());

        type(root, R.id.name_et, "Asha K");
        type(root, R.id.phone_et, "9876500000");
        answer("update_user_info", OK);
        click(root, R.id.update_btn);
        Map<String, List<String>> form = sent("update_user_info");
        assertEquals(List.of("p1"), form.get("userslug"));
        assertEquals(List.of("Asha K"), form.get("playername"));
        assertEquals(List.of("9876500000"), form.get("phone"));
        waitFor(() -> "Asha K".equals(new SQLiteHandler(app).getUserDetails().get("playername")));
        assertEquals("9876500000", new SQLiteHandler(app).getUserDetails().get("phone"));
        assertEquals(1, count("update_user_info"));
    }

    @Test
    public void passwordMismatchSendsNothingAndChangeSendsOldAndNew() {
        openAccount();
        type(root, R.id.oldpassword_et, "old");
        type(root, R.id.newpassword_et, "new1");
        type(root, R.id.confirmpassword_et, "new2");
        click(root, R.id.changepassword_btn);
        assertEquals("Passwords Doesn't Match.", toast());
        type(root, R.id.confirmpassword_et, "new1");
        answer("change_password", OK);
        click(root, R.id.changepassword_btn);
        Map<String, List<String>> form = sent("change_password");
        assertEquals(List.of("old"), form.get("oldpassword"));
        assertEquals(List.of("new1"), form.get("newpassword"));
        assertEquals(1, count("change_password"));
        waitFor(() -> "Done".equals(toast()));
    }

    @Test
    public void bankAndUpiEntriesLandInTheirOwnLists() {
        openAccount();
        assertEquals("SBI\n1234\nSBIN0001\nPune\n", texts(root.findViewById(R.id.bank_rv)));
        assertEquals("PhonePe - asha@upi\n", texts(root.findViewById(R.id.upi_rv)));
    }

    @Test
    public void editingAndAddingBanks() {
        openAccount();
        View dialog = editRow(R.id.bank_rv, R.id.bankedit_iv);
        assertEquals("SBI", text(dialog, R.id.bankname_et));
        type(dialog, R.id.bankaddress_et, "Mumbai");
        answer("update_bank_info", OK);
        answer("fetch_all_bank_accounts", ENTRIES);
        click(dialog, R.id.savebank_btn);
        Map<String, List<String>> form = sent("update_bank_info");
        assertEquals(List.of("b1"), form.get("bankslug"));
        assertEquals(List.of("1234"), form.get("accountno"));
        assertEquals(List.of("Mumbai"), form.get("bankaddress"));
        waitFor(() -> count("fetch_all_bank_accounts") == 2);

        click(root, R.id.addbank_btn);
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("", text(dialog, R.id.bankname_et));
        click(dialog, R.id.savebank_btn);
        assertEquals("Please Enter Valid Values", toast());
        type(dialog, R.id.bankname_et, "HDFC");
        type(dialog, R.id.accountno_et, "5678");
        type(dialog, R.id.ifsc_et, "HDFC0002");
        type(dialog, R.id.bankaddress_et, "Delhi");
        answer("add_new_bank_info", OK);
        click(dialog, R.id.savebank_btn);
        form = sent("add_new_bank_info");
        assertEquals(List.of("p1"), form.get("userslug"));
        assertEquals(List.of("HDFC"), form.get("bankname"));
        assertEquals(List.of("HDFC0002"), form.get("ifsc"));
    }

    @Test
    public void savingAUpiEntry() {
        openAccount();
        View dialog = editRow(R.id.upi_rv, R.id.payedit_iv);
        assertEquals("PhonePe", ((Spinner) dialog.findViewById(R.id.upitype_sp)).getSelectedItem());
        assertEquals("asha@upi", text(dialog, R.id.upistring_et));
        type(dialog, R.id.upistring_et, "9876543210");
        answer("add_upi_details", OK);
        click(dialog, R.id.saveupi_btn);
        Map<String, List<String>> form = sent("add_upi_details");
        assertEquals(List.of("PhonePe"), form.get("upitype"));
        assertEquals(List.of("9876543210"), form.get("upistring"));
        Dialog shown = ShadowDialog.getLatestDialog();
        waitFor(() -> !shown.isShowing());
    }

    @Test
    public void withdrawScreenListsEntriesAndEditsThem() {
        logIn();
        answer("fetch_all_bank_accounts", ENTRIES);
        root = Robolectric.buildActivity(WithdrawFolderActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("PhonePe - asha@upi"));
        assertTrue(texts(root.findViewById(R.id.bank_rv)).contains("SBI"));
        assertFalse(texts(root.findViewById(R.id.bank_rv)).contains("PhonePe"));
        View dialog = editRow(R.id.bank_rv, R.id.bankedit_iv);
        assertEquals("SBIN0001", text(dialog, R.id.ifsc_et));
        dialog = editRow(R.id.upi_rv, R.id.payedit_iv);
        assertEquals("asha@upi", text(dialog, R.id.upistring_et));
    }
}
