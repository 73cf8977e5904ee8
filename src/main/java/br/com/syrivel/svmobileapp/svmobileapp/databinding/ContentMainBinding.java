/*
 * Binds the content_main layout to typed fields so callers can reach its views without lookups.
 * inflate loads the layout detached, adds it to a parent only when asked, and passes the root to
 * bind. bind finds each of the twenty-three child views by id and builds the object through the
 * private constructor. Every public field is final and non-null once bind returns. If any id is
 * absent under the root, bind throws NullPointerException naming that id rather than returning a
 * partial binding.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Field names follow the layout ids and keep their case, so TitleActualization starts with a
   * capital letter here just as its id does.
   */
  @NonNull
  public final TextView TitleActualization;

  @NonNull
  public final LinearLayout actualization;

  @NonNull
  public final Button btActualization;

  /**
   * chart and chartPositive are both PieChart views from the charting library, typed here so
   * callers can use chart methods without a cast.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final PieChart chartPositive;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout financialChart;

  @NonNull
  public final LinearLayout goalmonthChart;

  @NonNull
  public final ImageView imageActualization;

  @NonNull
  public final ImageView imageFinancial;

  @NonNull
  public final ImageView imageGoalmonth;

  @NonNull
  public final ImageView imagePositive;

  @NonNull
  public final ImageView imageSalesDay;

  @NonNull
  public final TextView legActualization;

  @NonNull
  public final TextView legFinancial;

  @NonNull
  public final TextView legGoalmonth;

  @NonNull
  public final TextView legPositive;

  @NonNull
  public final TextView legSalesDay;

  @NonNull
  public final LinearLayout mySalesDay;

  @NonNull
  public final TextView percentProgress;

  @NonNull
  public final LinearLayout positiveChart;

  @NonNull
  public final ProgressBar progressBarGoal;

  @NonNull
  public final ScrollView scroll;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument unchecked and
   * relies on bind having rejected any null first.
   */
  private ContentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView TitleActualization, @NonNull LinearLayout actualization,
      @NonNull Button btActualization, @NonNull PieChart chart, @NonNull PieChart chartPositive,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout financialChart,
      @NonNull LinearLayout goalmonthChart, @NonNull ImageView imageActualization,
      @NonNull ImageView imageFinancial, @NonNull ImageView imageGoalmonth,
      @NonNull ImageView imagePositive, @NonNull ImageView imageSalesDay,
      @NonNull TextView legActualization, @NonNull TextView legFinancial,
      @NonNull TextView legGoalmonth, @NonNull TextView legPositive,
      @NonNull TextView legSalesDay, @NonNull LinearLayout mySalesDay,
      @NonNull TextView percentProgress, @NonNull LinearLayout positiveChart,
      @NonNull ProgressBar progressBarGoal, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.TitleActualization = TitleActualization;
    this.actualization = actualization;
    this.btActualization = btActualization;
    this.chart = chart;
    this.chartPositive = chartPositive;
    this.fab = fab;
    this.financialChart = financialChart;
    this.goalmonthChart = goalmonthChart;
    this.imageActualization = imageActualization;
    this.imageFinancial = imageFinancial;
    this.imageGoalmonth = imageGoalmonth;
    this.imagePositive = imagePositive;
    this.imageSalesDay = imageSalesDay;
    this.legActualization = legActualization;
    this.legFinancial = legFinancial;
    this.legGoalmonth = legGoalmonth;
    this.legPositive = legPositive;
    this.legSalesDay = legSalesDay;
    this.mySalesDay = mySalesDay;
    this.percentProgress = percentProgress;
    this.positiveChart = positiveChart;
    this.progressBarGoal = progressBarGoal;
    this.scroll = scroll;
  }

  /**
   * Returns the root passed to bind; every field view lives inside this tree, so this is the view
   * to place on screen for them to appear.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false: a given parent only lets the inflater build layout params
    // for the root, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if a view is missing the exception comes after the root
    // was already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all twenty-three ids, not only one from inflate; lookups run
   * in field order and stop at the first missing view, so later ids are never checked.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Success returns from inside the block, so the code after it runs only after a break, with id
    // naming the view that failed.
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding exactly the id that
      // was not found.
      id = R.id.TitleActualization;
      TextView TitleActualization = ViewBindings.findChildViewById(rootView, id);
      if (TitleActualization == null) {
        break missingId;
      }

      id = R.id.actualization;
      LinearLayout actualization = ViewBindings.findChildViewById(rootView, id);
      if (actualization == null) {
        break missingId;
      }

      id = R.id.btActualization;
      Button btActualization = ViewBindings.findChildViewById(rootView, id);
      if (btActualization == null) {
        break missingId;
      }

      id = R.id.chart;
      // The lookup's result type comes from the local variable, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view message.
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartPositive;
      PieChart chartPositive = ViewBindings.findChildViewById(rootView, id);
      if (chartPositive == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.financialChart;
      LinearLayout financialChart = ViewBindings.findChildViewById(rootView, id);
      if (financialChart == null) {
        break missingId;
      }

      id = R.id.goalmonthChart;
      LinearLayout goalmonthChart = ViewBindings.findChildViewById(rootView, id);
      if (goalmonthChart == null) {
        break missingId;
      }

      id = R.id.imageActualization;
      ImageView imageActualization = ViewBindings.findChildViewById(rootView, id);
      if (imageActualization == null) {
        break missingId;
      }

      id = R.id.imageFinancial;
      ImageView imageFinancial = ViewBindings.findChildViewById(rootView, id);
      if (imageFinancial == null) {
        break missingId;
      }

      id = R.id.imageGoalmonth;
      ImageView imageGoalmonth = ViewBindings.findChildViewById(rootView, id);
      if (imageGoalmonth == null) {
        break missingId;
      }

      id = R.id.imagePositive;
      ImageView imagePositive = ViewBindings.findChildViewById(rootView, id);
      if (imagePositive == null) {
        break missingId;
      }

      id = R.id.imageSalesDay;
      ImageView imageSalesDay = ViewBindings.findChildViewById(rootView, id);
      if (imageSalesDay == null) {
        break missingId;
      }

      id = R.id.legActualization;
      TextView legActualization = ViewBindings.findChildViewById(rootView, id);
      if (legActualization == null) {
        break missingId;
      }

      id = R.id.legFinancial;
      TextView legFinancial = ViewBindings.findChildViewById(rootView, id);
      if (legFinancial == null) {
        break missingId;
      }

      id = R.id.legGoalmonth;
      TextView legGoalmonth = ViewBindings.findChildViewById(rootView, id);
      if (legGoalmonth == null) {
        break missingId;
      }

      id = R.id.legPositive;
      TextView legPositive = ViewBindings.findChildViewById(rootView, id);
      if (legPositive == null) {
        break missingId;
      }

      id = R.id.legSalesDay;
      TextView legSalesDay = ViewBindings.findChildViewById(rootView, id);
      if (legSalesDay == null) {
        break missingId;
      }

      id = R.id.mySalesDay;
      LinearLayout mySalesDay = ViewBindings.findChildViewById(rootView, id);
      if (mySalesDay == null) {
        break missingId;
      }

      id = R.id.percentProgress;
      TextView percentProgress = ViewBindings.findChildViewById(rootView, id);
      if (percentProgress == null) {
        break missingId;
      }

      id = R.id.positiveChart;
      LinearLayout positiveChart = ViewBindings.findChildViewById(rootView, id);
      if (positiveChart == null) {
        break missingId;
      }

      id = R.id.progressBarGoal;
      ProgressBar progressBarGoal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGoal == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; if the root is not a CoordinatorLayout the cast
      // throws ClassCastException here even though every child was found.
      return new ContentMainBinding((CoordinatorLayout) rootView, TitleActualization, actualization,
          btActualization, chart, chartPositive, fab, financialChart, goalmonthChart,
          imageActualization, imageFinancial, imageGoalmonth, imagePositive, imageSalesDay,
          legActualization, legFinancial, legGoalmonth, legPositive, legSalesDay, mySalesDay,
          percentProgress, positiveChart, progressBarGoal, scroll);
    }
    // Turns the numeric id into its full resource name, for example package:id/chart when
    // TitleActualization, actualization and btActualization were found and chart was the first
    // lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw means callers never see a binding with a null field, and the message carries the
    // resource name rather than the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
