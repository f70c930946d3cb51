/*
 * Binds the title, subtitle, price, radio, chevron and container views of a BasketServiceView from
 * the given source, casting each to its field type. Clicks on the chevron go to onChevronClick and
 * clicks on the container go to onContainerClick. The radio gets no click listener here; its
 * checked-change listener is set in bindTo. reset clears the six fields.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class BasketServiceView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BasketServiceView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basket_service_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_service_subtitle, "field 'subtitle'");
    target.subtitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_service_price, "field 'price'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_service_radio, "field 'radio'");
    target.radio = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.basket_service_chevron, "field 'chevron' and method 'onChevronClick'");
    target.chevron = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onChevronClick();
        }
      });
    // If the container view is missing, the error naming it is thrown before its listener is set,
    // and the fields already assigned stay set.
    view = finder.findRequiredView(source, R.id.basket_service_container, "field 'container' and method 'onContainerClick'");
    target.container = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onContainerClick();
        }
      });
  }

  public static void reset(BasketServiceView target) {
    target.title = null;
    target.subtitle = null;
    target.price = null;
    target.radio = null;
    target.chevron = null;
    target.container = null;
  }
}
