package com.priverio.ui.receipt.capture

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/**
 * Helper class that Queries intents
 *
 */
class QueryIntentHelper private constructor() {
    companion object {
        /**
         * Query for [android.content.Intent]'s using metadata parameters
         *
         * @param context  context of the queried [android.content.pm.PackageManager]
         * @param metaName metadata name to filter for
         * @return Filtered [android.content.Intent]
         */
        fun queryIntentsWithMetaData(context: Context, metaName: String): Array<Intent> {
            // The result keeps the order of the matching metadata entries; an entry whose class
            // cannot be loaded is dropped without any error.
            val intents = ArrayList<Intent>()
            val classNames = getPackageList(context, metaName)
            for (packageName in classNames) {
                try {
                    // Each metadata value is taken as a fully qualified class name in this
                    // process, so the intent is explicit and targets that class.
                    intents.add(Intent(context, Class.forName(packageName)))
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: ClassNotFoundException) {
                }
            }
            return intents.toTypedArray()
        }

        /**
         * Query for [android.content.Intent]'s using intent action and domain parameters
         *
         * @param context context of the queried [android.content.pm.PackageManager]
         * @param action  [android.content.Intent] action to filter for
         * @param domain  package domain name to filter for
         * @return Filtered [android.content.Intent]
         */
        fun queryIntentsWithActionAndDomain(
            context: Context,
            action: String,
            domain: String
        ): Array<Intent> {
            // Only the action is set, so any activity declaring this action with the default
            // category is a candidate.
            val baseIntent = Intent().apply {
                this.action = action
            }
            val list = context.packageManager.queryIntentActivities(
                baseIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            val intents = ArrayList<Intent>()
            for (resolveInfo in list) {
                val packageName = resolveInfo.activityInfo.packageName
                // A substring test, not a prefix test: any package whose name contains the domain
                // anywhere is accepted.
                if (packageName.contains(domain)) {
                    intents.add(getIntentFromResolveInfo(resolveInfo))
                }
            }
            return intents.toTypedArray()
        }

        private fun getIntentFromResolveInfo(resolveInfo: ResolveInfo): Intent {
            val intent = Intent()
            val activityInfo = resolveInfo.activityInfo
            // The class name is paired with the owning application's package so the intent
            // resolves to exactly that activity.
            intent.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name)
            return intent
        }

        private fun getPackageList(context: Context, metaName: String): Array<String> {
            val classNameList = ArrayList<String>()
            try {
                // Metadata is read from this application's own manifest entry, not from other
                // installed packages.
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // If the application declares no metadata, metaData is null and no keys are read.
                for (key in applicationInfo.metaData?.keySet().orEmpty()) {
                    // Prefix match lets several entries share one key, for example the key plus
                    // ".1" and the key plus ".2".
                    if (key.startsWith(metaName)) {
                        // A key holding a non-string value yields null here.
                        classNameList.add(applicationInfo.metaData.getString(key, null))
                    }
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            return classNameList.toTypedArray()
        }
    }
}
