/*
 * Adapts twenty-nine one-argument callbacks to the Kotlin Function1 interface through a single
 * class. The constructor captures a target object and a type code, and invoke() later picks a
 * callback by that code. Each case casts the stored target, and usually the incoming argument, to
 * the types it expects. It then forwards both to a static method and returns that method's result.
 * Because the target and type are paired only at construction, a mismatch shows up only when
 * invoke() runs, as a ClassCastException. Both fields are final, so one instance always routes to
 * the same callback.
 */
package dispatch;

import image.ImageTransition;

import updates.AmountUpdateRunnable;

import handlers.HandlerHolder;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import app.quanonex.church.addgroupmember.AddGroupMemberController;
import app.quanonex.church.api.DonkeyApiException;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.LikeSelectorView;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButton;
import app.quanonex.church.common.ui.iban.IbanTextField;
import app.quanonex.church.common.ui.media.ThumbnailView;
import app.quanonex.church.discover.DiscoverViewImpl;
import app.quanonex.church.discover.viewholders.DiscoverGroupViewHolder;
import app.quanonex.church.discover.viewholders.FeaturedGroupRowViewHolder;
import app.quanonex.church.donkey.DonkeyController;
import app.quanonex.church.events.EventRowViewHolder;
import app.quanonex.church.events.EventsPageViewHolder;
import app.quanonex.church.feed.detail.FeedDetailActivity;
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryViewImpl;
import app.quanonex.church.group.MinimalGroup;
import app.quanonex.church.group.detail.GroupDetailActivity;
import app.quanonex.church.group.detail.GroupDetailController;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.main.calendar.detail.EventDetailActivity;
import app.quanonex.church.main.giving.charity.amount.CharityAmountController;
import app.quanonex.church.main.giving.charity.detail.CharityDetailController;
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl;
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl;
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewActivity;
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity;
import app.quanonex.church.main.giving.pin.repeat.RepeatPinController;
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity;
import app.quanonex.church.model.Group;
import app.quanonex.church.promote.PromoteActivity;
import app.quanonex.church.user.MinimalUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Routes invoke() to the callback selected by type, passing the captured target.
public final class ActionDispatcher implements Function1 {
    /**
     * Picks the branch in invoke(). Values 0 to 28 match explicit cases, and any other value,
     * whether negative or above 28, falls to the default case.
     */
    public final int type;
    /**
     * Kept uncast as Object, so its real type is checked only when invoke() casts it for the
     * selected case.
     */
    public final Object target;

    /**
     * The argument order is target first, then type, which is the reverse of the field order.
     * Nothing is validated here, so an unknown type is accepted and later routed to the default
     * case.
     */
    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Function1 is used raw, so the compiler checks neither the argument type nor the result type.
     * The casts in each case enforce them at runtime instead.
     */
    @Override
    public final Object invoke(Object input) {
        // The switch runs on every call, and a case whose casts fail throws ClassCastException to
        // the caller rather than being caught here.
        switch (this.type) {
            // Cases 0, 15, 24 and 28 pass input along without a cast, so any value reaches those
            // callbacks unchanged.
            case 0:
                return CharityAmountController.handleResult((CharityAmountController) this.target, input);
            case 1:
                return EnterDirectDebitAmountViewImpl.onTextChanged((EnterDirectDebitAmountViewImpl) this.target, (String) input);
            case 2:
                return PromoteActivity.applyStatusBarInset((PromoteActivity) this.target, (View) input);
            case 3:
                // Unboxing means a null input throws NullPointerException and a non-Double input
                // throws ClassCastException, both before anything is posted.
                double amount = (Double) input;
                HandlerHolder handlerHolder = (HandlerHolder) this.target;
                // The update is queued on the holder's Handler instead of running here. For
                // example, invoke(12.5) returns at once, and the runnable carrying 12.5 runs on a
                // later pass of that Handler's message loop.
                handlerHolder.handler.post(new AmountUpdateRunnable(handlerHolder, amount));
                // Unit.INSTANCE is Kotlin's equivalent of a void result, and it is returned no
                // matter when the posted runnable actually runs.
                return Unit.INSTANCE;
            case 4:
                return AddGroupMemberController.onUserSelected((AddGroupMemberController) this.target, (MinimalUser) input);
            case 5:
                return BetterTextView.onLongClickText((View.OnLongClickListener) this.target, (TextView) input);
            case 6:
                return BetterTextView.onClickText((View.OnClickListener) this.target, (TextView) input);
            case 7:
                return LikeSelectorView.handleAnimator((LikeSelectorView) this.target, (Animator) input);
            case 8:
                return TextField.handleTextChanged((TextField) this.target, (String) input);
            case 9:
                return SelectGroupButton.configureImage((SelectGroupButton) this.target, (ImageTransition) input);
            case 10:
                return IbanTextField.onTextChanged((IbanTextField) this.target, (String) input);
            case 11:
                return ThumbnailView.configureImage((ThumbnailView) this.target, (ImageTransition) input);
            case 12:
                return DiscoverViewImpl.onGroupSelected((DiscoverViewImpl) this.target, (Group) input);
            case 13:
                return DiscoverGroupViewHolder.configureImage((DiscoverGroupViewHolder) this.target, (ImageTransition) input);
            case 14:
                return FeaturedGroupRowViewHolder.configureImage((FeaturedGroupRowViewHolder) this.target, (ImageTransition) input);
            case 15:
                // Here the captured target is cast to DonkeyApiException and the input passes
                // through uncast. Instances built with type 15 must therefore wrap that exception
                // object.
                return DonkeyController.handleApiException((DonkeyApiException) this.target, input);
            case 16:
                return EventRowViewHolder.configureImage((EventRowViewHolder) this.target, (ImageTransition) input);
            case 17:
                return EventsPageViewHolder.onGroupSelected((EventsPageViewHolder) this.target, (MinimalGroup) input);
            case 18:
                return FeedDetailActivity.handleView((FeedDetailActivity) this.target, (View) input);
            case 19:
                return FullscreenMediaGalleryViewImpl.handleView((FullscreenMediaGalleryViewImpl) this.target, (View) input);
            case 20:
                return GroupDetailActivity.applyStatusBarInsets((GroupDetailActivity) this.target, (View) input);
            case 21:
                return GroupDetailController.onError((GroupDetailController) this.target, (Exception) input);
            case 22:
                return LinkPreviewView.configureImage((LinkPreviewView) this.target, (ImageTransition) input);
            case 23:
                return EventDetailActivity.handleView((EventDetailActivity) this.target, (View) input);
            case 24:
                return CharityDetailController.handleResult((CharityDetailController) this.target, input);
            case 25:
                return EnterIbanViewImpl.onTextChanged((EnterIbanViewImpl) this.target, (String) input);
            case 26:
                return GivingTaxOverviewActivity.handleTextView((GivingTaxOverviewActivity) this.target, (TextView) input);
            case 27:
                return SelectPaymentMethodActivity.handleView((SelectPaymentMethodActivity) this.target, (View) input);
            case 28:
                return RepeatPinController.handleResult((RepeatPinController) this.target, input);
            // Receives every type value not matched above. A mistyped code lands here silently and
            // fails only if the String and EnterTransactionAmountActivity casts do not fit.
            default:
                return EnterTransactionAmountActivity.onTextChanged((EnterTransactionAmountActivity) this.target, (String) input);
        }
    }
}
