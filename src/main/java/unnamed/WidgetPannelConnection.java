/*
 * ServiceConnection that stores the bound launcher service on the panel and tells each of the
 * panel's widgets about it. On connect the binder is wrapped by
 * LauncherRemoteServiceStub.asInterface and stored before the loop, so each onServiceBound
 * receives the stored instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.launcher.statusbar.widget.AbsWidget;
import com.qihoo360.launcher.statusbar.widget.WidgetPannel;

public class WidgetPannelConnection implements ServiceConnection {
    final WidgetPannel pannel;

    private WidgetPannelConnection(WidgetPannel pannel) {
        this.pannel = pannel;
    }

    /**
     * The marker argument is unused; it only tells this public constructor apart from the private
     * one.
     */
    public WidgetPannelConnection(WidgetPannel pannel, ConstructorMarker marker) {
        this(pannel);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        WidgetPannel.setService(pannel, LauncherRemoteServiceStub.asInterface(service));
        AbsWidget[] widgets = WidgetPannel.getWidgets(pannel);
        for (AbsWidget w : widgets) {
            w.onServiceBound(WidgetPannel.getService(pannel));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After a disconnect the stored service is null; widgets are told of the unbind rather than
        // handed a null model.
        WidgetPannel.setService(pannel, null);
        AbsWidget[] widgets = WidgetPannel.getWidgets(pannel);
        for (AbsWidget w : widgets) {
            w.onServiceUnbound();
        }
    }
}
