/*
 * Lets one View.OnClickListener class serve thirty click behaviours, each chosen by a type code
 * fixed at construction. Most cases cast the captured target and pass it, together with the
 * clicked view, to a static handleClick method. Three cases act inline instead: one clears an
 * EditText, one runs a holder's action, and one toggles password masking on a TextView while
 * keeping the cursor in place. The casts happen on each click, so a type code paired with the
 * wrong target fails only when the view is clicked.
 */
package dispatch;

import input.ActionHolder;
import input.ClearableEditTextHolder;
import input.PasswordToggleHolder;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanonex.church.common.ui.SettingView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.sheet.ShareSheet;
import app.quanonex.church.common.ui.snackbar.FancySnackbar;
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView;
import app.quanonex.church.cropphoto.CropPhotoViewImpl;
import app.quanonex.church.discover.viewholders.DiscoverGroupViewHolder;
import app.quanonex.church.discover.viewholders.FeaturedGroupRowViewHolder;
import app.quanonex.church.main.calendar.attendance.EventAttendeesView;
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl;
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl;
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl;
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryBalanceAndTaxRowViewHolder;
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl;
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity;
import app.quanonex.church.main.giving.pin.PinViewImpl;
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl;
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl;
import app.quanonex.church.main.mychurch.PostsPageViewHolder;
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl;
import app.quanonex.church.post.SharedPostView;
import app.quanonex.church.post.rows.PostSharedPostRowViewHolder;
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl;
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl;
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl;
import app.quanonex.church.welcome.WelcomeViewImpl;

// Routes onClick() to the handler selected by type, passing the captured target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 28 select explicit cases. Any other value, negative or above 28, reaches the
     * default ConfirmAccountViewImpl handler.
     */
    public final int type;
    /**
     * Stored as Object and cast per case, so its type must match the case that type selects.
     */
    public final Object target;

    /**
     * The argument order is target then type, and nothing is validated here.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns right after acting, so exactly one branch runs per click.
        switch (this.type) {
            case 0:
                CharityAmountViewImpl.handleClick((CharityAmountViewImpl) this.target, view);
                return;
            case 1:
                EnterDirectDebitAmountViewImpl.handleClick((EnterDirectDebitAmountViewImpl) this.target, view);
                return;
            case 2:
                PinConfirmationViewImpl.handleClick((PinConfirmationViewImpl) this.target, view);
                return;
            case 3:
                // The holder's editText field is read on each click rather than cached. A field
                // that is null at click time makes the click a no-op, and refreshState() is
                // skipped too.
                ClearableEditTextHolder clearableEditTextHolder = (ClearableEditTextHolder) this.target;
                EditText editText = clearableEditTextHolder.editText;
                if (editText != null) {
                    Editable editable = editText.getText();
                    // A null Editable skips only clear(), and refreshState() still runs
                    // afterwards.
                    if (editable != null) {
                        editable.clear();
                    }
                    clearableEditTextHolder.refreshState();
                }
                return;
            case 4:
                ((ActionHolder) this.target).performAction();
                return;
            case 5:
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) this.target;
                TextView textView = passwordToggleHolder.textView;
                if (textView != null) {
                    // Read before the transformation changes so the cursor can be put back
                    // afterwards. getSelectionEnd() returns -1 when the text has no selection.
                    int end = textView.getSelectionEnd();
                    // A field masked by PasswordTransformationMethod becomes plain text when the
                    // method is cleared. Any other state, including a different transformation or
                    // none at all, becomes masked.
                    if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textView.setTransformationMethod(null);
                    } else {
                        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Skipped when the end is -1, since a negative index cannot be selected. For
                    // example, a cursor at 5 in an 8-character password stays at 5 after toggling.
                    if (end >= 0) {
                        passwordToggleHolder.textView.setSelection(end);
                    }
                    // Runs after both the method swap and the cursor restore, so the holder
                    // refreshes against the final state of the field.
                    passwordToggleHolder.refreshState();
                }
                return;
            case 6:
                SharedPostView.handleClick((SharedPostView) this.target, view);
                return;
            case 7:
                PostSharedPostRowViewHolder.handleClick((PostSharedPostRowViewHolder) this.target, view);
                return;
            case 8:
                TwoStepsVerificationEnabledViewImpl.handleClick((TwoStepsVerificationEnabledViewImpl) this.target, view);
                return;
            case 9:
                WelcomeViewImpl.handleClick((WelcomeViewImpl) this.target, view);
                return;
            case 10:
                SettingView.handleClick((SettingView) this.target, view);
                return;
            case 11:
                SelectGroupListView.handleClick((SelectGroupListView) this.target, view);
                return;
            case 12:
                ImageAndVideoView.handleClick((ImageAndVideoView) this.target, view);
                return;
            case 13:
                ShareSheet.handleClick((ShareSheet) this.target, view);
                return;
            case 14:
                FancySnackbar.handleClick((FancySnackbar) this.target, view);
                return;
            case 15:
                TaggedUserNotAMemberView.handleClick((TaggedUserNotAMemberView) this.target, view);
                return;
            case 16:
                CropPhotoViewImpl.handleClick((CropPhotoViewImpl) this.target, view);
                return;
            case 17:
                DiscoverGroupViewHolder.handleClick((DiscoverGroupViewHolder) this.target, view);
                return;
            case 18:
                FeaturedGroupRowViewHolder.handleClick((FeaturedGroupRowViewHolder) this.target, view);
                return;
            case 19:
                EventAttendeesView.handleClick((EventAttendeesView) this.target, view);
                return;
            case 20:
                EnterIbanViewImpl.handleClick((EnterIbanViewImpl) this.target, view);
                return;
            case 21:
                GivingHistoryBalanceAndTaxRowViewHolder.handleClick((GivingHistoryBalanceAndTaxRowViewHolder) this.target, view);
                return;
            case 22:
                MoneyTransferViewImpl.handleClick((MoneyTransferViewImpl) this.target, view);
                return;
            case 23:
                SelectPaymentMethodActivity.handleClick((SelectPaymentMethodActivity) this.target, view);
                return;
            case 24:
                PinViewImpl.handleClick((PinViewImpl) this.target, view);
                return;
            case 25:
                ForgotPinViewImpl.handleClick((ForgotPinViewImpl) this.target, view);
                return;
            case 26:
                PostsPageViewHolder.handleClick((PostsPageViewHolder) this.target, view);
                return;
            case 27:
                DeleteAccountViewImpl.handleClick((DeleteAccountViewImpl) this.target, view);
                return;
            case 28:
                ChoosePasswordViewImpl.handleClick((ChoosePasswordViewImpl) this.target, view);
                return;
            // Also reached by any unknown type code, which then throws ClassCastException unless
            // the target is a ConfirmAccountViewImpl.
            default:
                ConfirmAccountViewImpl.handleClick((ConfirmAccountViewImpl) this.target, view);
                return;
        }
    }
}
