/*
 * Serves two roles for the main screen. As a consent-form listener, it decides from the stored TCF
 * purpose strings whether to load personalized ads, non-personalized ads or none. As an androidx
 * Observer, its kind field picks how each emitted value updates the activity. Nearly all state
 * lives on the held MainActivity: account and category lists, widgets, and one-shot boolean flags
 * that one branch raises and another checks and clears, often on a later emission. For example, a
 * new bill raises billAdded before insertion, and deleted empty bills raise historyDeleted, so the
 * account-list branch recomputes totals, which are summed as doubles and trimmed as BigDecimal
 * before formatNumber renders them.
 */
package app.ads;

import com.jalvitia.caculator.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Observer;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;
import app.history2.HistoryState;
import app.adapter.ItemAdapter;

import com.jalvitia.caculator.MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import androidx.core.content.res.ResourcesCompat;
import consentform.ConsentDialog;
import consentlisteners.FormLoadedListener;
import consentlisteners.InfoUpdatedListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One class serves every observed stream, so a separate instance is built per stream with its own
 * kind; the listener callbacks ignore kind and only use activity.
 */
public final class AdsConsentHelper implements Observer, FormLoadedListener, InfoUpdatedListener {

    /**
     * Selects the onChanged branch: 1 item list, 2 grouped accounts, 3 new bill id, 4 categories,
     * and any other value, including the 11 set by the no-arg constructor, the history branch.
     */
    public final int kind;
    /**
     * Holds every list, widget and flag this class reads or writes; it must be non-null before any
     * method runs, or the first access throws NullPointerException.
     */
    public MainActivity activity;

    /**
     * Leaves activity null and kind 11, so onChanged takes the default history branch once
     * activity is assigned through the public field.
     */
    public AdsConsentHelper() {
        kind = 11;
    }

    /**
     * The caller picks kind to match the stream this instance observes; a kind that does not fit
     * the emitted type makes the cast inside onChanged fail.
     */
    public AdsConsentHelper(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Maps 1 to 6 onto fixed drawables; any other number, such as 0 or 7, returns null, so callers
     * must accept a missing icon.
     */
    public Drawable getIcon(int num) {
        // Uses the activity's resources, so activity must be set even though kind plays no part
        // here.
        Resources resources = activity.getResources();
        Drawable icon = null;
        if (num == 1) {
            // ResourcesCompat.getDrawable with a null theme loads the drawable without applying a
            // theme.
            icon = ResourcesCompat.getDrawable(resources, R.drawable.bill_icon_1, null);
        } else if (num == 2) {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.bill_icon_2, null);
        } else if (num == 3) {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.bill_icon_expense, null);
        } else if (num == 4) {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.bill_icon_income_paid, null);
        } else if (num == 5) {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.bill_icon_expense_paid, null);
        } else if (num == 6) {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.bill_icon_income, null);
        }
        return icon;
    }

    /**
     * Kind 10: the consent information is up to date, so the form is loaded.
     */
    @Override
    public void onInfoUpdated() {
        // run is called directly rather than posted, so the dispatcher's work happens on the
        // thread that delivered this callback, before onInfoUpdated returns.
        new ActionDispatcher(this, 1).run();
    }

    /**
     * The status is read afresh before each check rather than stored once, so a status changed by
     * show or reset in an earlier check decides the later checks. Status 1 only calls reset, and
     * any other value shows nothing and loads nothing.
     */
    @Override
    public void onFormLoaded(ConsentDialog consentForm) {
        // Statuses 0 and 2 show the form; status 3 requests ads according to the stored TCF purposes.
        if (activity.adManager.getStatus() == 0) {
            // The second argument to ConsentFormCallback is 0 here and 1 for status 2, which tells
            // the callback which status the form was shown from.
            consentForm.show(activity, new ConsentFormCallback(this, 0));
        }
        if (activity.adManager.getStatus() == 2) {
            consentForm.show(activity, new ConsentFormCallback(this, 1));
        }

        if (activity.adManager.getStatus() == 1) {
            // Status 1 neither shows the form nor loads ads in this call.
            activity.adManager.reset();
        }


        if (activity.adManager.getStatus() == 3) {
            // Both strings come from the default shared preferences, and a missing key reads as
            // "", which fails every length check below and leads to no ad being loaded.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            String purposeConsents = sharedPref.getString("IABTCF_PurposeConsents", "");
            String purposeLegitimateInterests = sharedPref.getString("IABTCF_PurposeLegitimateInterests", "");

            boolean canShowPersonalAds;

            // Purposes 1, 3 and 4 must all be consented to.
            boolean purpose1Consent = false;
            boolean purpose3Consent = false;
            boolean purpose4Consent = false;
            // The gate needs at least 4 characters and reads zero-based indexes 0, 2 and 3. A
            // shorter string leaves all three false, so personal ads are refused without reading
            // the legitimate-interest string.
            if (purposeConsents.toCharArray().length >= 4) {
                purpose1Consent = purposeConsents.toCharArray()[0] == '1';
                purpose3Consent = purposeConsents.toCharArray()[2] == '1';
                purpose4Consent = purposeConsents.toCharArray()[3] == '1';
            }
            if (!purpose1Consent || !purpose3Consent || !purpose4Consent) {
                canShowPersonalAds = false;
            } else {
                // After the gate passes, the decision is made again from other indexes, and the
                // three consent flags are overwritten below with those values.
                boolean purpose1LegitimateInterest = false;
                boolean purpose3LegitimateInterest = false;
                boolean purpose4LegitimateInterest = false;
                boolean purpose9LegitimateInterest = false;
                // The legitimate-interest string is used when it covers at least 10 purposes. A
                // shorter one, including absent, counts as no legitimate interest at every
                // position.
                if (purposeLegitimateInterests.toCharArray().length >= 10) {
                    // The zero-based indexes read are 1, 6, 8 and 9; the length check of 10 above
                    // keeps index 9 in range.
                    purpose1LegitimateInterest = purposeLegitimateInterests.toCharArray()[1] == '1';
                    purpose3LegitimateInterest = purposeLegitimateInterests.toCharArray()[6] == '1';
                    purpose4LegitimateInterest = purposeLegitimateInterests.toCharArray()[8] == '1';
                    purpose9LegitimateInterest = purposeLegitimateInterests.toCharArray()[9] == '1';
                }

                // Each consent read carries its own length guard, so a string that passed the
                // 4-character gate but is shorter than 10 gives false at the missing indexes
                // instead of throwing.
                purpose1Consent = purposeConsents.toCharArray().length >= 2 && purposeConsents.toCharArray()[1] == '1';
                purpose3Consent = purposeConsents.toCharArray().length >= 7 && purposeConsents.toCharArray()[6] == '1';
                purpose4Consent = purposeConsents.toCharArray().length >= 9 && purposeConsents.toCharArray()[8] == '1';
                boolean purpose9Consent = purposeConsents.toCharArray().length >= 10 && purposeConsents.toCharArray()[9] == '1';

                // All four slots must pass, each either by consent or by legitimate interest.
                // Example: consents "1111111111" with no legitimate-interest string pass every
                // slot. Consents "1011" pass the gate but give false at index 1, so the result is
                // false.
                canShowPersonalAds = (purpose1Consent || purpose1LegitimateInterest) && (purpose3Consent || purpose3LegitimateInterest) && (purpose4Consent || purpose4LegitimateInterest) && (purpose9Consent || purpose9LegitimateInterest);

            }

            if (canShowPersonalAds) {

                // Initialization happens only on this personal path, just before the first request
                // is built.
                MobileAds.initialize(activity);
                // A request with no extras asks for personalized ads.
                AdRequest adRequest = new AdRequest.Builder().build();
                activity.adView.loadAd(adRequest);
                // The banner is made visible only after loadAd is called; when neither path loads,
                // its visibility is left as it was.
                activity.adView.setVisibility(View.VISIBLE);

            } else {
                // Reads the same two keys again, so the values match the ones read above unless
                // the preferences changed in between.
                SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                String purposeConsents2 = sharedPref2.getString("IABTCF_PurposeConsents", "");
                String purposeLegitimateInterests2 = sharedPref2.getString("IABTCF_PurposeLegitimateInterests", "");
                boolean canShowLimitedAds;
                boolean purpose1Consent2 = false;
                // The limited check needs only one character at index 0, so it can pass where the
                // 4-character personal gate failed.
                if (purposeConsents2.toCharArray().length >= 1) {
                    purpose1Consent2 = purposeConsents2.toCharArray()[0] == '1';
                }
                if (!purpose1Consent2) {
                    canShowLimitedAds = false;
                } else {
                    boolean purpose1LegitimateInterest2 = false;
                    boolean purpose3LegitimateInterest2 = false;
                    boolean purpose9LegitimateInterest2 = false;
                    // Indexes 1, 6 and 9 are read from the legitimate-interest string only when it
                    // has at least 10 characters; index 8 is not checked on this path.
                    if (purposeLegitimateInterests2.toCharArray().length >= 10) {
                        purpose1LegitimateInterest2 = purposeLegitimateInterests2.toCharArray()[1] == '1';
                        purpose3LegitimateInterest2 = purposeLegitimateInterests2.toCharArray()[6] == '1';
                        purpose9LegitimateInterest2 = purposeLegitimateInterests2.toCharArray()[9] == '1';
                    }

                    boolean purpose1Consent3 = purposeConsents2.toCharArray().length >= 2 && purposeConsents2.toCharArray()[1] == '1';
                    boolean purpose3Consent2 = purposeConsents2.toCharArray().length >= 7 && purposeConsents2.toCharArray()[6] == '1';
                    boolean purpose9Consent2 = purposeConsents2.toCharArray().length >= 10 && purposeConsents2.toCharArray()[9] == '1';
                    // Three slots must pass, each by consent or legitimate interest. Example:
                    // consents "1" with legitimate interests "0100001001" pass slots 1, 6 and 9
                    // through legitimate interest, so limited ads load.
                    canShowLimitedAds = (purpose1Consent3 || purpose1LegitimateInterest2) && (purpose3Consent2 || purpose3LegitimateInterest2) && (purpose9Consent2 || purpose9LegitimateInterest2);
                }

                // When this is false as well, no request is made and the ad view keeps its current
                // state.
                if (canShowLimitedAds) {
                    Bundle extras = new Bundle();
                    // The AdMob adapter extra npa with value "1" asks for non-personalized ads for
                    // this request.
                    extras.putString("npa", "1");
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    activity.adView.loadAd(request);
                    activity.adView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each case casts o without checking its type, so a value of another type throws
     * ClassCastException at the cast or when its elements are first used.
     */
    @Override
    public void onChanged(Object o) {
        switch (this.kind) {
            case 1:
                // The raw cast stores whatever list was emitted with no copy or filtering.
                activity.itemList = (List) o;
                break;
            case 2:
                // The account lists are cleared and rebuilt on every emission, so they always
                // mirror the latest grouped list and never keep entries from an earlier one.
                activity.groupedTransactions = (List<CategoryBills>) o;
                activity.incomeAccounts.clear();
                activity.expenseAccounts.clear();
                for (int i = 0; i < activity.groupedTransactions.size(); i++) {
                    // billCase 1 goes to the income list; every other value, including 0, goes to
                    // the expense list.
                    if (activity.groupedTransactions.get(i).category.billCase == 1) {
                        if (activity.groupedTransactions.get(i).category.name != null) {
                            activity.incomeAccounts.add(activity.groupedTransactions.get(i));
                        } else {
                            // A category with a null name is deleted instead of listed. This keeps
                            // null names out of both lists, which the equals calls on
                            // category.name below rely on.
                            activity.cashViewModel.deleteItem(activity.groupedTransactions.get(i).category);
                        }
                    } else {
                        if (activity.groupedTransactions.get(i).category.name != null) {
                            activity.expenseAccounts.add(activity.groupedTransactions.get(i));
                        } else {
                            activity.cashViewModel.deleteItem(activity.groupedTransactions.get(i).category);
                        }
                    }
                }
                // One-shot: the flag is cleared before deleting, and every account with an empty
                // bill list is deleted on this emission only.
                if (activity.cleanEmptyAccounts) {
                    activity.cleanEmptyAccounts = false;
                    for (int i = 0; i < activity.groupedTransactions.size(); i++) {
                        if (activity.groupedTransactions.get(i).bills.size() == 0) {
                            activity.cashViewModel.deleteItem(activity.groupedTransactions.get(i).category);
                        }
                    }
                }
                // The flag is cleared first, so a further emission caused by the updates below
                // does not process the selected bills a second time.
                if (activity.switchBills) {
                    activity.switchBills = false;
                    for (int i = 0; i < activity.groupedTransactions.size(); i++) {
                        for (int y = 0; y < activity.groupedTransactions.get(i).bills.size(); y++) {
                            // Each bill marked selected is copied into a new Bill with
                            // selected false and passed to updateBill. The original
                            // bill is not changed here.
                            if (activity.groupedTransactions.get(i).bills.get(y).selected) {
                                // Only the fields copied below carry over; any other Bill field
                                // keeps whatever the two-string constructor gives it.
                                Bill switchBill = new Bill("", "");
                                switchBill.billId = activity.groupedTransactions.get(i).bills.get(y).billId;
                                switchBill.isPaid = activity.groupedTransactions.get(i).bills.get(y).isPaid;
                                switchBill.selected = false;
                                switchBill.category = activity.groupedTransactions.get(i).bills.get(y).category;
                                switchBill.paidAmount = activity.groupedTransactions.get(i).bills.get(y).paidAmount;
                                switchBill.date = activity.groupedTransactions.get(i).bills.get(y).date;
                                switchBill.accountId = activity.groupedTransactions.get(i).bills.get(y).accountId;
                                activity.cashViewModel.updateBill(switchBill);
                            }
                        }
                    }
                }
                // Raised in case 3 before insertBill, so this branch recomputes totals for the
                // account that just received a bill.
                if (activity.billAdded) {
                    activity.billAdded = false;
                    // Writes the selected name back into the account field.
                    activity.accountAutoComplete.setText(activity.selectedName);
                    activity.awaitingTotals = false;
                    double need = 0;
                    double receive = 0;
                    // selectedBillCase 1 picks the income side; any other value picks the expense
                    // side and its checkbox.
                    if (activity.selectedBillCase == 1) {
                        activity.incomeCheckBox.setChecked(true);
                        activity.expenseCheckBox.setChecked(false);
                        // Only accounts whose iconNumber equals selectedCategoryId are offered, so
                        // the suggestion list is limited to the chosen category.
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            if (activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.incomeAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            // An account must match on both name and category. If several match,
                            // the last one's bills stay in the adapter, and need and receive add
                            // up across all matches.
                            if (activity.incomeAccounts.get(i).category.name.equals(activity.selectedName) && activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.incomeAccounts.get(i).bills);
                                // Display mode 1 is used for income accounts and 2 for expense
                                // accounts.
                                activity.transactionAdapter.setDisplayMode(1);
                                for (int y = 0; y < activity.incomeAccounts.get(i).bills.size(); y++) {
                                    // Need sums the bill amounts. Receive sums price × quantity of
                                    // the records whose billId equals the bill's. Example:
                                    // bills of 50 and 30 give need 80. Records 2 × 15 and 1 × 40
                                    // give receive 70, so the balance is -10.
                                    need = need + activity.incomeAccounts.get(i).bills.get(y).paidAmount;
                                    // Every bill scans the whole history list, so the cost grows
                                    // with bills × records; records whose billId matches no bill
                                    // are ignored.
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.incomeAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        activity.incomeCheckBox.setChecked(false);
                        activity.expenseCheckBox.setChecked(true);
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.expenseAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.name.equals(activity.selectedName) && activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.expenseAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(2);
                                for (int y = 0; y < activity.expenseAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.expenseAccounts.get(i).bills.get(y).paidAmount;
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.expenseAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // With no matching account, need and receive stay 0 and all three totals show
                    // as zero.
                    double balance = receive - need;
                    // BigDecimal.valueOf goes through Double.toString, so 80.0 becomes 80.0 with
                    // scale 1, and stripTrailingZeros then turns it into 8E+1, while 12.5 is left
                    // as 12.5.
                    BigDecimal receiveBigDecimal = BigDecimal.valueOf(receive);
                    if (receiveBigDecimal.signum() == 0) {
                        // Zero is rebuilt with scale 0 instead of stripped, so it always reaches
                        // formatNumber as a plain 0 rather than 0.0.
                        receiveBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        receiveBigDecimal = receiveBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal needBigDecimal = BigDecimal.valueOf(need);
                    if (needBigDecimal.signum() == 0) {
                        needBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        needBigDecimal = needBigDecimal.stripTrailingZeros();
                    }
                    // The balance is trimmed the same way, so receive 70 and need 80 give -10.0,
                    // which becomes -1E+1 before formatting.
                    BigDecimal balanceBigDecimal = BigDecimal.valueOf(balance);
                    if (balanceBigDecimal.signum() == 0) {
                        balanceBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        balanceBigDecimal = balanceBigDecimal.stripTrailingZeros();
                    }
                    // Receive feeds the income total and need feeds the expense total, regardless
                    // of which checkbox is set.
                    activity.incomeTotalText.setText(activity.formatNumber(receiveBigDecimal));
                    activity.expenseTotalText.setText(activity.formatNumber(needBigDecimal));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceBigDecimal));
                }
                // Raised by the default branch after deleting empty unpaid bills; it recomputes
                // totals for the current account.
                if (activity.historyDeleted) {
                    activity.historyDeleted = false;
                    activity.accountAutoComplete.setText(activity.selectedName);
                    // Closes any suggestion dropdown that setText may have opened.
                    activity.accountAutoComplete.dismissDropDown();
                    double need = 0;
                    double receive = 0;
                    // The side comes from the income checkbox here, not from selectedBillCase;
                    // setting it true again keeps the two boxes mutually exclusive.
                    if (activity.incomeCheckBox.isChecked()) {
                        activity.incomeCheckBox.setChecked(true);
                        activity.expenseCheckBox.setChecked(false);
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            if (activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.incomeAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            // The matching rule is the same as in the billAdded branch: the name
                            // and category must both match, and later matches overwrite the
                            // adapter records.
                            if (activity.incomeAccounts.get(i).category.name.equals(activity.selectedName) && activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.incomeAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(1);
                                // Need sums paidAmount over the account's bills, and receive sums
                                // rate × amount over the history records tied to those bills.
                                for (int y = 0; y < activity.incomeAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.incomeAccounts.get(i).bills.get(y).paidAmount;
                                    // Reads activity.historyList as it stands now; records from a
                                    // history update not yet delivered are not counted.
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.incomeAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        activity.incomeCheckBox.setChecked(false);
                        activity.expenseCheckBox.setChecked(true);
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.expenseAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.name.equals(activity.selectedName) && activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.expenseAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(2);
                                for (int y = 0; y < activity.expenseAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.expenseAccounts.get(i).bills.get(y).paidAmount;
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.expenseAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // The balance is receive minus need, so a positive result means more recorded
                    // than paid.
                    double balance = receive - need;
                    // Each total is trimmed separately, so the three texts may end up with
                    // different scales.
                    BigDecimal receiveBigDecimal = BigDecimal.valueOf(receive);
                    if (receiveBigDecimal.signum() == 0) {
                        receiveBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        receiveBigDecimal = receiveBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal needBigDecimal = BigDecimal.valueOf(need);
                    if (needBigDecimal.signum() == 0) {
                        needBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        needBigDecimal = needBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal balanceBigDecimal = BigDecimal.valueOf(balance);
                    if (balanceBigDecimal.signum() == 0) {
                        balanceBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        balanceBigDecimal = balanceBigDecimal.stripTrailingZeros();
                    }
                    activity.incomeTotalText.setText(activity.formatNumber(receiveBigDecimal));
                    activity.expenseTotalText.setText(activity.formatNumber(needBigDecimal));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceBigDecimal));


                }
                // Runs before the billsDeleted check below, so a reset requested by that check is
                // only acted on in a later call of onChanged.
                if (activity.resetView) {
                    activity.resetView = false;
                    // Only the account suggestions are rebuilt, for the side shown by the income
                    // checkbox; the transaction adapter is left as it is.
                    if (activity.incomeCheckBox.isChecked()) {
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            if (activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.incomeAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                    } else {
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.expenseAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                    }
                    // The totals are reset to the literal "0" without going through formatNumber.
                    activity.incomeTotalText.setText("0");
                    activity.expenseTotalText.setText("0");
                    activity.balanceTotalText.setText("0");
                    // Clears the account field without changing selectedName.
                    activity.accountAutoComplete.setText(null);

                }
                // One-shot: each category whose bill list is empty is deleted, and the view is
                // marked for reset.
                if (activity.billsDeleted) {
                    activity.billsDeleted = false;
                    for (int i = 0; i < activity.groupedTransactions.size(); i++) {
                        if (activity.groupedTransactions.get(i).bills.size() == 0) {
                            // Set once per deleted account, so several empty accounts still give
                            // one pending reset.
                            activity.resetView = true;
                            activity.cashViewModel.deleteItem(activity.groupedTransactions.get(i).category);
                        }
                    }
                }
                break;
            case 3:
                // A null id, or one delivered while addBillRequested is false, does nothing.
                Long billId = (Long) o;
                if (billId != null) {
                    if (activity.addBillRequested) {
                        // Cleared before inserting, so a second id delivered to this observer does
                        // not insert the same line items again.
                        activity.addBillRequested = false;
                        // Each current group entry becomes one record tied to the new billId. Its
                        // rate is numbersB and its amount is numbersA, and their product is what
                        // the totals count as received.
                        for (HistoryEntry lineItem : activity.getCurrentGroupEntries()) {
                            BillRecord billRecord = new BillRecord();
                            billRecord.billId = billId;
                            billRecord.label = lineItem.details;
                            billRecord.rate = lineItem.numbersB;
                            billRecord.amount = lineItem.numbersA;
                            billRecord.billCase = activity.selectedBillCase;
                            activity.cashViewModel.insertChild(billRecord);
                        }
                        // A paidAmount of 0 inserts no bill and leaves billAdded false, so no
                        // totals refresh is triggered from here.
                        if (activity.paidAmount != 0) {
                            // The bill is stamped with the current time from the default calendar.
                            Date date = Calendar.getInstance().getTime();
                            // The category stored on the bill is the string "1".
                            String label = String.valueOf(1);
                            Bill bill = new Bill("", "");
                            bill.date = date;
                            bill.accountId = activity.selectedParentId;
                            bill.category = label;
                            bill.isPaid = true;
                            bill.paidAmount = activity.paidAmount;
                            // Raised before insertBill is called, ahead of the case 2 handling
                            // that reads and clears it.
                            activity.billAdded = true;
                            activity.cashViewModel.insertBill(bill);
                        }
                    }
                }
                break;
            case 4:
                List<CategoryItem> categories = (List<CategoryItem>) o;
                // The stored BillCase defaults to 1 when the key was never written.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("MySharedPrefBillCase", Context.MODE_PRIVATE);
                int currentBillCase = sharedPreferences.getInt("BillCase", 1);
                List<CategoryItem> currentCaseCategories = new ArrayList<>();
                for (CategoryItem item : categories) {
                    if (item.billCase == currentBillCase) {
                        currentCaseCategories.add(item);
                    }
                }
                // The full list, not the filtered one, is stored as pending items.
                activity.pendingItems = categories;
                SharedPreferences sharedPreferences1 = activity.getSharedPreferences("MySharedPrefCategory", Context.MODE_PRIVATE);
                // CheckNumber defaults to 1, which triggers the one-time seeding below; after it
                // is written as 2, later emissions skip it.
                int checkNumber = sharedPreferences1.getInt("CheckNumber", 1);
                if (checkNumber == 1) {
                    String categoryMsg = activity.getString(R.string.default_category);
                    // Two iterations insert one default category with billCase 1 and one with
                    // billCase 2, both titled with the default_category string and unchecked.
                    for (int i = 0; i < 2; i++) {
                        if (i == 0) {
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.title = categoryMsg;
                            categoryItem.checked = false;
                            categoryItem.billCase = 1;
                            activity.cashViewModel.insertDetail(categoryItem);
                        } else if (i == 1) {
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.title = categoryMsg;
                            categoryItem.checked = false;
                            categoryItem.billCase = 2;
                            activity.cashViewModel.insertDetail(categoryItem);
                        }
                    }
                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                    // apply writes asynchronously, but it updates the in-memory preferences at
                    // once, so a following emission already reads 2 and does not seed again.
                    editor.putInt("CheckNumber", 2);
                    editor.apply();
                }
                // Every category whose type is not 1 goes to the type-two list. Both lists are rebuilt
                // from each emission.
                activity.incomeCategories.clear();
                activity.expenseCategories.clear();
                for (CategoryItem item : categories) {
                    // billCase 1 is income and every other value is expense, matching the account
                    // split in case 2.
                    if (item.billCase == 1) {
                        activity.incomeCategories.add(item);
                    } else {
                        activity.expenseCategories.add(item);
                    }
                }
                // The category spinner is refilled for whichever side the income checkbox shows;
                // the spinner's selection is not restored here.
                if (activity.incomeCheckBox.isChecked()) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.clear();
                    for (CategoryItem item : activity.incomeCategories) {
                        arrayList.add(item.title);
                    }
                    ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                    activity.categorySpinner.setAdapter(adapter);
                } else {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.clear();
                    for (CategoryItem item : activity.expenseCategories) {
                        arrayList.add(item.title);
                    }
                    ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                    activity.categorySpinner.setAdapter(adapter);
                }
                break;
            default:
                // This branch takes any kind other than 1 to 4, including 11 from the no-arg
                // constructor.
                List<HistoryState> historyEntities = (List<HistoryState>) o;
                // One-shot: deletes each bill that is unpaid and has no line items, and raises
                // historyDeleted so the case 2 branch recomputes totals.
                if (activity.deleteEmptyBills) {
                    activity.deleteEmptyBills = false;
                    for (int i = 0; i < historyEntities.size(); i++) {
                        // A paid bill is never deleted here, even with no items.
                        if (!historyEntities.get(i).summary.isPaid && (historyEntities.get(i).items.size() == 0)) {
                            activity.historyDeleted = true;
                            activity.cashViewModel.deleteBill(historyEntities.get(i).summary);
                        }
                    }
                }
                // Unlike the other total refreshes, this one also refills the category spinner and
                // restores its position.
                if (activity.paymentSaved) {
                    // The text is set before the flag is cleared, but both happen before any list
                    // work, so the order has no visible effect.
                    activity.accountAutoComplete.setText(activity.selectedName);
                    activity.accountAutoComplete.dismissDropDown();
                    activity.paymentSaved = false;
                    double need = 0;
                    double receive = 0;
                    // The side comes from paymentIsIncome, which also forces the matching checkbox
                    // state.
                    if (activity.paymentIsIncome) {
                        activity.incomeCheckBox.setChecked(true);
                        activity.expenseCheckBox.setChecked(false);
                        List<String> arrayList = new ArrayList<>();
                        for (CategoryItem categoryItem : activity.incomeCategories) {
                            arrayList.add(categoryItem.title);
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.categorySpinner.setAdapter(adapter);
                        // selectedCategoryPosition must be within the new adapter's range;
                        // setSelection on a spinner with an out-of-range index throws
                        // IndexOutOfBoundsException.
                        activity.categorySpinner.setSelection(activity.selectedCategoryPosition);
                        List<String> arrayList1 = new ArrayList<>();
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            if (activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList1.add(activity.incomeAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter1 = AdapterFactory.create(activity, arrayList1, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter1);
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            // The name and category must both match; the last matching account
                            // decides the records shown.
                            if (activity.incomeAccounts.get(i).category.name.equals(activity.selectedName) && activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.incomeAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(1);
                                // Sums paidAmount into need and rate × amount of linked history
                                // records into receive, just as the other branches do.
                                for (int y = 0; y < activity.incomeAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.incomeAccounts.get(i).bills.get(y).paidAmount;
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.incomeAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        activity.incomeCheckBox.setChecked(false);
                        activity.expenseCheckBox.setChecked(true);
                        List<String> arrayList = new ArrayList<>();
                        for (CategoryItem categoryItem : activity.expenseCategories) {
                            arrayList.add(categoryItem.title);
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.categorySpinner.setAdapter(adapter);
                        activity.categorySpinner.setSelection(activity.selectedCategoryPosition);
                        List<String> arrayList1 = new ArrayList<>();
                        arrayList1.clear();
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList1.add(activity.expenseAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter1 = AdapterFactory.create(activity, arrayList1, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter1);
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.name.equals(activity.selectedName) && activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.expenseAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(2);
                                for (int y = 0; y < activity.expenseAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.expenseAccounts.get(i).bills.get(y).paidAmount;
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.expenseAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // The balance is receive minus need; a zero result is rebuilt as 0 with scale
                    // 0 below.
                    double balance = receive - need;
                    // Need is trimmed first here, but the order has no effect because each value
                    // is trimmed separately.
                    BigDecimal needBigDecimal = BigDecimal.valueOf(need);
                    if (needBigDecimal.signum() == 0) {
                        needBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        needBigDecimal = needBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal receiveBigDecimal = BigDecimal.valueOf(receive);
                    if (receiveBigDecimal.signum() == 0) {
                        receiveBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        receiveBigDecimal = receiveBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal balanceBigDecimal = BigDecimal.valueOf(balance);
                    if (balanceBigDecimal.signum() == 0) {
                        balanceBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        balanceBigDecimal = balanceBigDecimal.stripTrailingZeros();
                    }
                    // The three texts are updated together from the trimmed values.
                    activity.incomeTotalText.setText(activity.formatNumber(receiveBigDecimal));
                    activity.expenseTotalText.setText(activity.formatNumber(needBigDecimal));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceBigDecimal));
                }
                // One-shot recompute driven by the income checkbox; it neither changes the
                // category spinner nor sets the account text.
                if (activity.refreshTotals) {
                    activity.refreshTotals = false;
                    double need = 0;
                    double receive = 0;
                    // Setting the already checked box again only resets the expense box to
                    // unchecked.
                    if (activity.incomeCheckBox.isChecked()) {
                        activity.incomeCheckBox.setChecked(true);
                        activity.expenseCheckBox.setChecked(false);
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            if (activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.incomeAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                        for (int i = 0; i < activity.incomeAccounts.size(); i++) {
                            // The same matching rule as the other branches applies: when no
                            // account matches, the adapter keeps its earlier records while the
                            // totals drop to zero.
                            if (activity.incomeAccounts.get(i).category.name.equals(activity.selectedName) && activity.incomeAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.incomeAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(1);
                                // Each bill adds its paidAmount once, and each linked history
                                // record adds rate × amount to receive.
                                for (int y = 0; y < activity.incomeAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.incomeAccounts.get(i).bills.get(y).paidAmount;
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.incomeAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        activity.incomeCheckBox.setChecked(false);
                        activity.expenseCheckBox.setChecked(true);
                        List<String> arrayList = new ArrayList<>();
                        arrayList.clear();
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                arrayList.add(activity.expenseAccounts.get(i).category.name);
                            }
                        }
                        ItemAdapter adapter = AdapterFactory.create(activity, arrayList, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(adapter);
                        for (int i = 0; i < activity.expenseAccounts.size(); i++) {
                            if (activity.expenseAccounts.get(i).category.name.equals(activity.selectedName) && activity.expenseAccounts.get(i).category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(activity.expenseAccounts.get(i).bills);
                                activity.transactionAdapter.setDisplayMode(2);
                                for (int y = 0; y < activity.expenseAccounts.get(i).bills.size(); y++) {
                                    need = need + activity.expenseAccounts.get(i).bills.get(y).paidAmount;
                                    for (BillRecord billRecord : activity.historyList) {
                                        if (billRecord.billId == activity.expenseAccounts.get(i).bills.get(y).billId) {
                                            receive = receive + (billRecord.rate * billRecord.amount);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Example: need 50 and receive 50 give balance 0.0, which is replaced by a
                    // scale-0 zero below.
                    double balance = receive - need;
                    // Trimmed like the other totals, so a whole value such as 100.0 becomes 1E+2
                    // before formatNumber sees it.
                    BigDecimal needBigDecimal = BigDecimal.valueOf(need);
                    if (needBigDecimal.signum() == 0) {
                        needBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        needBigDecimal = needBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal receiveBigDecimal = BigDecimal.valueOf(receive);
                    if (receiveBigDecimal.signum() == 0) {
                        receiveBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        receiveBigDecimal = receiveBigDecimal.stripTrailingZeros();
                    }
                    BigDecimal balanceBigDecimal = BigDecimal.valueOf(balance);
                    if (balanceBigDecimal.signum() == 0) {
                        balanceBigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        balanceBigDecimal = balanceBigDecimal.stripTrailingZeros();
                    }
                    // The income text takes receive and the expense text takes need, as in every
                    // other branch.
                    activity.incomeTotalText.setText(activity.formatNumber(receiveBigDecimal));
                    activity.expenseTotalText.setText(activity.formatNumber(needBigDecimal));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceBigDecimal));


                }
                break;
        }
    }

}
