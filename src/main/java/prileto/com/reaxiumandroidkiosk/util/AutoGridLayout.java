package prileto.com.reaxiumandroidkiosk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.List;

/**
 * Grid que calcula cuantas columnas caben en su ancho y las llena con las vistas que recibe
 */
public class AutoGridLayout extends GridLayout {

    private static final int COLUMN_WIDTH_DP = 96;

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int columnWidth = (int) (COLUMN_WIDTH_DP * getResources().getDisplayMetrics().density);
        int columns = Math.max(1, width / columnWidth);
        if (width > 0 && columns != getColumnCount()) {
            setColumnCount(columns);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
