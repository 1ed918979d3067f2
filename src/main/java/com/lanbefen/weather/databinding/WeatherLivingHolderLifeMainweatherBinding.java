/*
 * Binds an already inflated card layout to typed view references. The static bind method looks up
 * every required child by resource id in a fixed order and stops at the first id that comes back
 * null. If all views are found, it passes them to the constructor. The constructor keeps the root,
 * five ConstraintLayout rows, five separator views and the data, advice and change text views as
 * final fields, and getRoot returns the stored root. Callers must pass a view whose runtime class
 * is BLLinearLayout, or bind fails on its cast before any lookup.
 */
package com.lanbefen.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.wedev.tools.view.textview.RegularTextView;
import com.lanbefen.weather.R;

import unnamed.StringDecoder;

/**
 * Implementing ViewBinding lets shared code reach the card's root through getRoot without knowing
 * the concrete layout class; every field is final, so a built instance never changes which views
 * it points at.
 */
public final class WeatherLivingHolderLifeMainweatherBinding implements ViewBinding {
    /**
     * bind passes the same root object for both the rootView and rootLayout parameters, so this is
     * exactly the view that was handed to bind.
     */
    @NonNull
    public final BLLinearLayout rootView;

    @NonNull
    public final RegularTextView coldData;

    /**
     * layout1 to layout5 and line1 to line5 are resolved from R.id.layoutN and R.id.lineN with the
     * same N, so rows and separators share their numbering.
     */
    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final ConstraintLayout layout2;

    @NonNull
    public final ConstraintLayout layout3;

    @NonNull
    public final ConstraintLayout layout4;

    @NonNull
    public final ConstraintLayout layout5;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    @NonNull
    public final View line5;

    @NonNull
    public final RegularTextView motionData;

    @NonNull
    public final RegularTextView rhinitisData;

    @NonNull
    public final RegularTextView ultravioletData;

    @NonNull
    public final RegularTextView umbrellaData;

    /**
     * Filled from the constructor's tvWeatherAdvice argument, which bind looks up with
     * R.id.tv_weather_advice; the field name differs from both.
     */
    @NonNull
    public final TextView weatherAdvice;

    /**
     * Filled from tvWeatherChange, the view with id R.id.tv_weather_change, so it must be a
     * RegularTextView in the layout.
     */
    @NonNull
    public final RegularTextView weatherChange;

    /**
     * Only assigns references and runs no checks of its own; the NonNull annotations do not
     * enforce anything at runtime, so a direct call that bypasses bind must supply real views.
     * Many neighbouring parameters share a type, for example the five ImageViews or the run of
     * RegularTextViews, so swapping two of them still compiles. Keep this list aligned with the
     * argument order in bind when editing either one.
     */
    public WeatherLivingHolderLifeMainweatherBinding(@NonNull BLLinearLayout rootView,
            @NonNull BLLinearLayout rootLayout,
            @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
            @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView ivCloths,
            @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout2,
            @NonNull ConstraintLayout layout3, @NonNull ConstraintLayout layout4,
            @NonNull ConstraintLayout layout5, @NonNull View line1, @NonNull View line2,
            @NonNull View line3, @NonNull View line4, @NonNull View line5,
            @NonNull TextView tvCold, @NonNull RegularTextView coldData,
            @NonNull RegularTextView tvLifeNum, @NonNull TextView tvMotion,
            @NonNull RegularTextView motionData, @NonNull TextView tvRhinitis,
            @NonNull RegularTextView rhinitisData, @NonNull TextView tvUltraviolet,
            @NonNull RegularTextView ultravioletData, @NonNull TextView tvUmbrella,
            @NonNull RegularTextView umbrellaData, @NonNull TextView tvWeatherAdvice,
            @NonNull RegularTextView tvWeatherChange) {
        this.rootView = rootView;
        this.coldData = coldData;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.motionData = motionData;
        this.rhinitisData = rhinitisData;
        this.ultravioletData = ultravioletData;
        this.umbrellaData = umbrellaData;
        // Two renames happen here: tvWeatherAdvice is stored as weatherAdvice and tvWeatherChange
        // as weatherChange.
        this.weatherAdvice = tvWeatherAdvice;
        this.weatherChange = tvWeatherChange;
    }

    /**
     * Narrows the ViewBinding return type, so callers get the BLLinearLayout without a cast.
     */
    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when all 29 lookups succeed. findViewById searches the whole subtree,
     * so a view can sit at any depth under the root. The first id in lookup order that resolves to
     * null decides which name appears in the exception.
     */
    @NonNull
    public static WeatherLivingHolderLifeMainweatherBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root of the wrong type fails with ClassCastException, not with
        // the named NullPointerException at the end.
        BLLinearLayout root = (BLLinearLayout) rootView;
        // Declared outside the labelled block so that its last assigned value is still readable
        // after a break.
        int id;
        // Each lookup records its id first so a missing view can be named in the exception.
        missingId: {
            id = R.id.image1;
            ImageView image1 = rootView.findViewById(id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = rootView.findViewById(id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image3;
            ImageView image3 = rootView.findViewById(id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image4;
            ImageView image4 = rootView.findViewById(id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.image5;
            ImageView image5 = rootView.findViewById(id);
            if (image5 == null) {
                break missingId;
            }

            // Resource ids here must match the layout XML exactly, including snake_case names such
            // as iv_cloths; a renamed id in the XML breaks compilation of this line.
            id = R.id.iv_cloths;
            ImageView ivCloths = rootView.findViewById(id);
            if (ivCloths == null) {
                break missingId;
            }

            id = R.id.layout1;
            ConstraintLayout layout1 = rootView.findViewById(id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout2;
            ConstraintLayout layout2 = rootView.findViewById(id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout3;
            ConstraintLayout layout3 = rootView.findViewById(id);
            if (layout3 == null) {
                break missingId;
            }

            id = R.id.layout4;
            ConstraintLayout layout4 = rootView.findViewById(id);
            if (layout4 == null) {
                break missingId;
            }

            id = R.id.layout5;
            ConstraintLayout layout5 = rootView.findViewById(id);
            if (layout5 == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = rootView.findViewById(id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line5;
            View line5 = rootView.findViewById(id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.tv_cold;
            TextView tvCold = rootView.findViewById(id);
            if (tvCold == null) {
                break missingId;
            }

            // findViewById is generic, so assigning its result to RegularTextView inserts a cast:
            // a view with this id of another class throws ClassCastException instead of reaching
            // the null check.
            id = R.id.tv_coldData;
            RegularTextView coldData = rootView.findViewById(id);
            if (coldData == null) {
                break missingId;
            }

            id = R.id.tv_lifeNum;
            RegularTextView tvLifeNum = rootView.findViewById(id);
            if (tvLifeNum == null) {
                break missingId;
            }

            id = R.id.tv_motion;
            TextView tvMotion = rootView.findViewById(id);
            if (tvMotion == null) {
                break missingId;
            }

            id = R.id.tv_motionData;
            RegularTextView motionData = rootView.findViewById(id);
            if (motionData == null) {
                break missingId;
            }

            id = R.id.tv_rhinitis;
            TextView tvRhinitis = rootView.findViewById(id);
            if (tvRhinitis == null) {
                break missingId;
            }

            id = R.id.tv_rhinitisData;
            RegularTextView rhinitisData = rootView.findViewById(id);
            if (rhinitisData == null) {
                break missingId;
            }

            id = R.id.tv_ultraviolet;
            TextView tvUltraviolet = rootView.findViewById(id);
            if (tvUltraviolet == null) {
                break missingId;
            }

            id = R.id.tv_ultravioletData;
            RegularTextView ultravioletData = rootView.findViewById(id);
            if (ultravioletData == null) {
                break missingId;
            }

            id = R.id.tv_umbrella;
            TextView tvUmbrella = rootView.findViewById(id);
            if (tvUmbrella == null) {
                break missingId;
            }

            id = R.id.tv_umbrellaData;
            RegularTextView umbrellaData = rootView.findViewById(id);
            if (umbrellaData == null) {
                break missingId;
            }

            id = R.id.tv_weather_advice;
            TextView tvWeatherAdvice = rootView.findViewById(id);
            if (tvWeatherAdvice == null) {
                break missingId;
            }

            id = R.id.tv_weather_change;
            RegularTextView tvWeatherChange = rootView.findViewById(id);
            if (tvWeatherChange == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; root is passed twice, filling both
            // the rootView and rootLayout parameters.
            return new WeatherLivingHolderLifeMainweatherBinding(root, root, image1,
                    image2, image3, image4, image5, ivCloths, layout1, layout2, layout3, layout4,
                    layout5, line1, line2, line3, line4, line5, tvCold, coldData, tvLifeNum,
                    tvMotion, motionData, tvRhinitis, rhinitisData, tvUltraviolet, ultravioletData,
                    tvUmbrella, umbrellaData, tvWeatherAdvice, tvWeatherChange);
        }
        // This point is reached only through a break, so id still holds the resource id whose
        // lookup returned null. getResourceName expands it to its full package:type/entry form; a
        // missing R.id.line3, for example, gives a name ending in id/line3.
        String missingId = rootView.getResources().getResourceName(id);
        // The decoded prefix is joined in front of the resource name and thrown as a
        // NullPointerException, reporting that the inflated layout lacks a view this binding
        // requires.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
