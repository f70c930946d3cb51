/*
 * Shows an order summary before the order is placed and runs its confirmation. The constructor
 * gets the OrderScreen.Presenter through Mortar, onFinishInflate binds the child views and then
 * hands the view to the presenter with takeView, and onDetachedFromWindow drops it again. bindTo
 * fills the restaurant, totals, discount, fee rows, payment label and one row per item. A confirm
 * tap either calls presenter.confirm directly or, when the payment method carries a url, opens an
 * in-app WebView and waits for one of two scheme URLs to report the result.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.PaymentMethod;
import co.solderel.android.foodout.data.models.Price;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.TotalPrice;
import co.solderel.android.foodout.ui.screens.OrderScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.util.Num;

import com.dd.CircularProgressButton;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class OrderView extends FractionalFrameLayout {
    /**
     * onPageFinished compares each finished URL to these two with String.equals, so only an exact
     * match closes the payment page; anything appended, such as a query string, is treated as an
     * ordinary page.
     */
    private static final String URL_SUCCESS = "appscheme://success";
    private static final String URL_FAIL = "appscheme://fail";

    @InjectView(R.id.order_restaurant_name)
    TextView restaurantName;

    @InjectView(R.id.order_item_list)
    LinearLayout itemList;

    @InjectView(R.id.order_sum)
    TextView sum;

    @InjectView(R.id.order_service_title)
    TextView service;

    @InjectView(R.id.order_service_address)
    TextView address;

    @InjectView(R.id.order_time)
    TextView time;

    @InjectView(R.id.discountAmount)
    TextView discountAmount;
    @InjectView(R.id.flDiscount)
    FrameLayout flDiscount;
    @InjectView(R.id.discountGrayLine)
    View discountGrayLine;

    @InjectView(R.id.adminFeeAmount)
    TextView adminFeeAmount;
    @InjectView(R.id.flAdminFee)
    FrameLayout flAdminFee;
    /**
     * feeGrayLine is shared by the admin fee and packaging fee rows, so bindTo hides it only when
     * neither row is shown.
     */
    @InjectView(R.id.feeGrayLine)
    View feeGrayLine;
    @InjectView(R.id.packFeeAmount)
    TextView packFeeAmount;
    @InjectView(R.id.flPackFee)
    FrameLayout flPackFee;

    @InjectView(R.id.order_payment_title_label)
    View paymentTypeLabel;
    @InjectView(R.id.order_payment_option_label)
    TextView paymentOptionLabel;

    @InjectView(R.id.order_confirm_button)
    CircularProgressButton confirmButton;

    @InjectView(R.id.order_webview)
    WebView webview;
    @InjectView(R.id.order_webview_container)
    View webviewContainer;

    /**
     * Set by Mortar.inject in the constructor, so it is available before onFinishInflate calls
     * takeView.
     */
    @Inject
    OrderScreen.Presenter presenter;

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before takeView so that anything the presenter does with this view
        // afterwards finds the fields filled.
        ButterKnife.inject(this);

        // Needed for the INDETERMINATE_STATE_PROGRESS value set in onConfirmClick to show as an
        // ongoing progress state.
        this.confirmButton.setIndeterminateProgressMode(true);

        presenter.takeView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.dropView(this);
    }

    /***
     * Заполняет данными Вьюшку
     *
     * @param order         - заказ
     * @param restaurant    - ресторан для которого заказ
     * @param currencyParser - парсер валют
     */
    public void bindTo(final Order order, final Restaurant restaurant, CurrencyParser currencyParser) {
        this.restaurantName.setText(restaurant.title);

        // Shows the undiscounted total first; when a discount applies, the line further down
        // overwrites it with totalSumWithDiscount.
        this.sum.setText(currencyParser.getFormattedCurrency(order.totalPrice, true));
        this.time.setText(getContext().getResources().getString(R.string.order_time, order.service.time));
        Price discountPrice = null;
        String discountText = null;
        // A discount row appears when the discount has a percentage or a fixed sum, or has only a
        // code on a delivery order; for example, a code alone on a pickup order hides the row. A
        // percentage or sum of 0 still counts as set here.
        if (order.discount != null && (
                        order.discount.discountSize != null
                        || order.discount.discountSum != null
                        || (order.discount.code != null && order.service.isDelivery())
                )
        ) {
            this.discountAmount.setVisibility(VISIBLE);
            // Null values become 0, written back into the order object, so the comparisons below
            // can unbox them.
            if (order.discount.discountSize == null) order.discount.discountSize = 0;
            if (order.discount.discountSum == null) order.discount.discountSum = 0;
            // A percentage takes priority over a fixed sum. Its base is the items' sum, without the
            // service price and the fees: for example, items of 1000 give 100 at 10 %. That base
            // is multiplied by Num.intToFloat(discountSize) and rounded.
            if (order.discount.discountSize > 0) {
                int itemsSum = 0;
                for (Order.OrderItem item : order.details.items) itemsSum += item.price.amount;
                // Both amount arguments of Price get the same rounded value; the currency is taken
                // from the order total.
                discountPrice = new Price(
                        Math.round(itemsSum * Num.intToFloat(order.discount.discountSize)),
                        Math.round(itemsSum * Num.intToFloat(order.discount.discountSize)),
                        order.totalPrice.currency
                );
                // These discount texts use the presenter's currencyParser with a third flag, not
                // the currencyParser passed into bindTo.
                discountText = this.presenter.currencyParser.getFormattedCurrency(discountPrice, true, false);
            } else if (order.discount.discountSum > 0) {
                discountPrice = new Price(order.discount.discountSum, order.discount.discountSum, order.totalPrice.currency);
                discountText = this.presenter.currencyParser.getFormattedCurrency(discountPrice, true, false);
            } else {
                // Reached when neither value is above 0, as with a code on a delivery order that
                // sets no percentage or sum; the row then shows the presenter's delivery price as
                // the discount.
                discountPrice = this.presenter.getDeliveryPrice();
                discountText = this.presenter.currencyParser.getFormattedCurrency(discountPrice, true, false);
            }
            // The displayed total comes from totalSumWithDiscount, not from subtracting
            // discountPrice; the computed discount only feeds the discount text.
            Price newPrice = new Price(order.discount.totalSumWithDiscount, order.discount.totalSumWithDiscount, order.totalPrice.currency);
            this.sum.setText(currencyParser.getFormattedCurrency(newPrice, true));

            this.discountAmount.setText(discountText);
            this.flDiscount.setVisibility(VISIBLE);
            this.discountGrayLine.setVisibility(View.VISIBLE);
        } else {
            this.discountAmount.setVisibility(GONE);
            this.flDiscount.setVisibility(GONE);
            this.discountGrayLine.setVisibility(View.GONE);
        }

        TotalPrice.AdminFee adminFee = order.totalPrice.adminFee;
        if (order.service.type.equals("delivery") && adminFee != null && adminFee.isEnabled()) {
            this.feeGrayLine.setVisibility(View.VISIBLE);
            this.flAdminFee.setVisibility(VISIBLE);
            adminFeeAmount.setText(currencyParser.getFormattedCurrency(order.totalPrice.currency, adminFee.getAmount(), false));
        } else {
            this.flAdminFee.setVisibility(GONE);
            this.feeGrayLine.setVisibility(View.GONE);
        }

        TotalPrice.PackagingFee packFee = order.totalPrice.packagingFee;
        if (order.service.type.equals("delivery") && packFee != null && packFee.isEnabled()) {
            this.feeGrayLine.setVisibility(View.VISIBLE);
            this.flPackFee.setVisibility(VISIBLE);
            packFeeAmount.setText(currencyParser.getFormattedCurrency(order.totalPrice.currency, packFee.getAmount(), false));
        } else {
            this.flPackFee.setVisibility(GONE);
            // Keeps the shared divider when the admin fee row is on: a delivery order with the
            // admin fee enabled and no packaging fee still shows the line set visible above.
            if (adminFee == null || !adminFee.isEnabled()) {
                this.feeGrayLine.setVisibility(View.GONE);
            }
        }

        // Pickup orders hide both payment labels; for others only paymentTypeLabel is set visible
        // here, while paymentOptionLabel gets the text.
        if (order.service.type.equals("pickup")) {
            this.paymentTypeLabel.setVisibility(View.GONE);
            this.paymentOptionLabel.setVisibility(View.GONE);
        } else {
            PaymentMethod payment = (order.details.payment);

            this.paymentTypeLabel.setVisibility(View.VISIBLE);

            String paymentTitle = payment.name;
            // Replaces the placeholder tokens in the payment name with localized text; for example
            // a name of [#cash#] becomes the basket_payment_cash string, and any other text is
            // kept as is.
            paymentTitle = paymentTitle.replace("[#cash#]", getContext().getString(R.string.basket_payment_cash));
            paymentTitle = paymentTitle.replace("[#credit.card#]", getContext().getString(R.string.basket_payment_credit_card));
            this.paymentOptionLabel.setText(paymentTitle);
        }

        // и добавляем все позиции меню в список
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows are appended without clearing itemList first, so each bindTo call adds to the rows
        // already present.
        for (Order.OrderItem item : order.details.items) {
            // Passing itemList as parent with attachToRoot false gives the row LinearLayout layout
            // params without adding it yet.
            OrderItemView v = (OrderItemView) inflater.inflate(R.layout.order_item, this.itemList, false);

            v.bindTo(getContext().getString(R.string.order_item_name, item.count, item.title),
                    currencyParser.getFormattedCurrency(item.price, false));

            this.itemList.addView(v);
        }


        // добавляем отдельно насчёт доставки
        OrderItemView v = (OrderItemView) inflater.inflate(R.layout.order_item, this.itemList, false);
        // The cast relies on those LinearLayout params; the extra top margin sets the delivery or
        // pickup row apart from the items above it. This row is added before the branch below
        // binds its text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.default_side_padding);
        this.itemList.addView(v, lp);

        // Delivery shows the service price on the extra row; pickup shows a zero amount in the
        // order's currency. Both branches format the same service address.
        if (order.service.isDelivery()) {
            this.service.setText(R.string.order_service_delivery_title);
            this.address.setText(LocationHelper.formatAddress(order.service.address));

            v.bindTo(getContext().getString(R.string.order_delivery_label),
                    currencyParser.getFormattedCurrency(order.service.price, false));
        } else {
            this.service.setText(R.string.order_service_pickup_title);
            this.address.setText(LocationHelper.formatAddress(order.service.address));

            v.bindTo(getContext().getString(R.string.order_pickup_label),
                    currencyParser.getFormattedCurrency(order.totalPrice.currency, 0, false));
        }
    }

    /***
     * Обработчик нажатия на кнопку подтверждения
     */
    @OnClick(R.id.order_confirm_button)
    public void onConfirmClick() {
        String paymentUrl = presenter.getOrder().details.payment.url;
        // The button spins and is disabled so repeated taps cannot start a second confirmation;
        // error() later re-enables it.
        this.confirmButton.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);

        this.confirmButton.setEnabled(false);

        Log.e("paymentUrl", presenter.getOrder().details.payment.toString());
        // No url means no online payment step, so the order is confirmed at once; a url routes
        // confirmation through the WebView result instead.
        if (paymentUrl == null) {
            presenter.confirm();
        } else {
            Log.w("url", paymentUrl);
            showWebView(paymentUrl);
        }
    }

    /***
     * Открывает вебвью с онлайн-платежом
     * @param url - урл на страницу онлайн платежа
     */
    public void showWebView(String url) {
        this.webviewContainer.setVisibility(VISIBLE);

        this.webviewContainer.setScaleX(0);
        this.webviewContainer.setScaleY(0);
        this.webviewContainer.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start();

        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.loadUrl(url);

        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webview, String url) {
                Log.e("webview_loaded_url", url);
                // On either result URL the container shrinks back to scale 0 but stays VISIBLE,
                // and closeWebView runs at once without waiting for the animation.
                if (url.equals(URL_SUCCESS)) {
                    webviewContainer.animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .start();
                    closeWebView(true);
                }
                if (url.equals(URL_FAIL)) {
                    webviewContainer.animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .start();
                    closeWebView(false);
                }

                super.onPageFinished(webview, url);
            }
        });
    }

    /***
     * Закрывает вьюшку с оплатой и показывает результат оплаты
     * @param success - успешная или не успешная
     */
    void closeWebView(boolean success) {
        // Success confirms the order the same way as the no-url path in onConfirmClick; failure
        // shows an error and leaves the screen through the presenter's flow, so the button is not
        // re-enabled there.
        if (success) {
            Toaster.showInfo(getContext(), R.string.online_payment_success);
            presenter.confirm();
        } else {
            Toaster.showError(getContext(), R.string.online_payment_fail);
            presenter.getFlow().goBack();
        }
    }

    /***
     * Сообщение об успешном создании заказа
     */
    public void success() {
        // Only shows a message; the confirm button keeps its progress state and stays disabled.
        Toaster.showInfo(getContext(), R.string.order_confirm_success);
    }

    /***
     * Произошла ошибка при создании заказа
     */
    public void error() {
        // Runs three delayed steps on this view's UI thread: after 500 ms the button shows its
        // error state, 1000 ms later it returns to idle, and 500 ms after that it is enabled
        // again, 2000 ms after the call in total. The inner steps check for null fields because
        // they run later than the call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (confirmButton != null) {
                            confirmButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);

                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (confirmButton != null && presenter != null) {
                                        confirmButton.setEnabled(true);
                                    }
                                }
                            }, 500);

                        }
                    }
                }, 1000);
            }
        }, 500);
    }
}
