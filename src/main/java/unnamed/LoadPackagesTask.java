/*
 * Background half of LaunchablePackages.refresh. doInBackground queries the package manager for
 * launcher activities and collects their package names. onPostExecute, on the main thread,
 * replaces the shared set with the result under the set's lock and marks it loaded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class LoadPackagesTask extends AsyncTask<Void, Void, Set<String>>
{

    final Context context;

    LoadPackagesTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Set<String> doInBackground(Void[] params) {
        return queryLauncherPackages(params);
    }

    @Override
    protected void onPostExecute(Set<String> result) {
        onPackagesLoaded(result);
    }

    protected Set<String> queryLauncherPackages(Void[] params) {
        // Cleared at the start so isLoaded reports false while this query runs; this write happens
        // on the background thread.
        LaunchablePackages.loaded = false;

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> result = pm.queryIntentActivities(intent, 0);
        Set<String> packages;
        if (result == null)
        {
            // An empty immutable set is enough here because onPackagesLoaded only reads it through
            // addAll.
            packages = Collections.emptySet();
        }
        else
        {
            packages = new HashSet<String>();
            for (ResolveInfo info : result)
            {
                try
                {
                    // An entry missing its activity or application info throws here and is
                    // skipped, so one bad entry does not stop the scan.
                    packages.add(info.activityInfo.applicationInfo.packageName);
                }
                catch (Exception e) {  }
            }
        }
        return packages;
    }

    protected void onPackagesLoaded(Set<String> packages) {
        synchronized (LaunchablePackages.launchablePackages) {
            LaunchablePackages.launchablePackages.clear();
            LaunchablePackages.launchablePackages.addAll(packages);
        }
        // Set only after the new contents are in place, so a true result means the set holds this
        // query's result.
        LaunchablePackages.loaded = true;
        super.onPostExecute(packages);
    }
}
