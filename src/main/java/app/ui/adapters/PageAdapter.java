/*
 * Pages a ViewPager through cross-sell HTML cards. Each page inflates a card layout and loads its
 * LocationMessage's markup into a web view as base64. It also sizes itself from the message's
 * aspect ratio, scaled by the system font scale. instantiateItem keeps the computed height in the
 * page's tag, and setPrimaryItem applies it to the pager's own height when that page becomes
 * current. The page count comes from messages while the content comes from items, so items needs
 * at least as many entries as messages.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.properties.PropertyFactory;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.LocationMessage;

import java.util.List;

/**
 * This class used to build the view which contains the web control to display the xsell content
 *
 */
public class PageAdapter extends PagerAdapter {

    // items to be displayed in the View pager
    public final List<LocationMessage> items;

    public XSellCardCallback listener;

    public static final String TAG = "j.e.j.b.d0";

    public Context context;

    public List<MessageDataContainer> messages;

    /**
     * This field, deleteButton and deleteClickListener are overwritten by every instantiateItem
     * call, so they refer to the page built most recently, not the current one.
     */
    public XSellWebView xSellWebViewTop;

    public Button deleteButton;

    public View.OnClickListener deleteClickListener;

    public PageAdapter(Context context, List<MessageDataContainer> messages, XSellCardCallback listener, List<LocationMessage> items){
        super();
        this.messages = messages;
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The pager asks instantiateItem only for positions below this count, so an empty messages
        // list builds no pages.
        return messages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int item,
                            Object object) {
        // The object is the page root returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int item) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View topView;
            topView = inflater.inflate(R.layout.account_detail_xsell_card_top,
                    null);

        deleteButton = topView.findViewById(R.id.promotionDeleteButton);
        xSellWebViewTop = topView.findViewById(R.id.promotionsWebviewTop);

        // The delete button gets a RemoveItemClickListener bound to this page's position.
        if(messages.size() > 0){
                ((ViewPager) container).addView(topView);
            deleteButton.setOnClickListener(deleteClickListener
                    = new RemoveItemClickListener(this,item));


        }

        //Dynamically Resize the view
        View webView = xSellWebViewTop;

        // The ratio is height per unit of width for this page's content.
        double aspectRatio = items.get(item).getAspectRatio();

        try {
            float currentFontSize;
            double fontSize = Settings.System.getFloat(context.getContentResolver(),
                    Settings.System.FONT_SCALE);
            // Font scale adjustment: exactly 2.0 adds 0.45, 1.15 or more adds 0.1, and anything
            // lower subtracts 0.1. At scale 1.0 the factor is 0.9, so a ratio of 0.5 becomes 0.45.
            // If the setting is missing, the ratio stays unscaled.
            if (fontSize == 2.0) {
                currentFontSize = (float) (fontSize + 0.45);
            }
            else if (fontSize >= 1.15) {
                currentFontSize = (float) (fontSize + 0.1);
            }
            else {
                currentFontSize = (float) (fontSize - 0.1);
            }
            aspectRatio = aspectRatio * currentFontSize;
        } catch (Settings.SettingNotFoundException e) {
            AppUtils.logMessage(TAG, "Error finding setting's font size : " + e.getMessage());
        }

        // For cases where the width is not defined use default width by measuring the view
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        // The web view is measured at the container's exact width with an unbounded height, to get
        // a width even before layout.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(widthMeasureSpec, heightMeasureSpec);
        // This cast needs the web view's parent layout to supply margin parameters.
        ViewGroup.MarginLayoutParams margin =
                (ViewGroup.MarginLayoutParams) webView.getLayoutParams();

        int width = webView.getMeasuredWidth() - margin.leftMargin
                - margin.rightMargin;

        int height;

        // A zero width falls back to the default properties: their width in portrait and their
        // height in landscape.
        if(width == 0){
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                width = PropertyFactory.defaultProperties.width;
            }else{
                width = PropertyFactory.defaultProperties.height;
            }
        }

        // For example, a width of 300 and a ratio of 0.45 give ceil(135.0), which is 135.
        height = (int) Math.ceil(width * aspectRatio );

        // The tag is set only for a positive height, so setPrimaryItem leaves the pager's height
        // alone for pages that measured nothing.
        if(height > 0)
        {
            // The height is kept on the page and applied to the pager container when the page
            // becomes the current one.
            topView.setTag(height);
        }

        // loading the web content
        xSellWebViewTop.loadData(Base64.encodeToString(items.get(item).getValue().getBytes(),
                Base64.DEFAULT), "text/html", "base64");

        // load the fade in animation
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.activity_fade_in);
        // The 300 ms duration replaces whatever duration the fade-in resource declares.
        animation.setDuration(300);
        xSellWebViewTop.startAnimation(animation);

        return topView;
    }

    /**
     * Empty marker type; the adapter only stores the instance it is given.
     */
    public interface XSellCardCallback {

    }

    /**
     * Fades pages in and out as they slide: fully opaque when centred, transparent one page away.
     */
    public static class XSellPageListener implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // The position is the page's offset from centre, in page widths. At 0.25 the alpha is
            // 0.75, and at ±1 or beyond the page is invisible.
            if (position <= -1 || position >= 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f - Math.abs(position));
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Resizing happens only when the stored height differs from the pager's current height,
        // which avoids a layout pass on every call.
        Object tag = ((View) object).getTag();
        if (tag instanceof Integer && container.getLayoutParams().height != (Integer) tag) {
            container.getLayoutParams().height = (Integer) tag;
            container.requestLayout();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its own root view, so identity matches a view to its page.
        return (view == object);
    }


}
