/*
 * Builds a Notification from a NotificationBuilder2 parameter object by passing its fields to a
 * NotificationCompatBuilder. NotificationHelper then applies the actions and style before the
 * builder is built.
 */
package unnamed;

import android.app.Notification;

class LegacyNotificationBuilder extends NotificationBuilderBase {

    @Override
    public Notification buildNotification(NotificationBuilder2 params) {
        // The arguments are positional, so their order must match the NotificationCompatBuilder
        // constructor. Swapping two of the same type would compile but put values in the wrong
        // slots.
        NotificationCompatBuilder builder = new NotificationCompatBuilder(
                params.context,
                params.notification,
                params.contentTitle,
                params.contentText,
                params.contentInfo,
                params.tickerView,
                params.number,
                params.contentIntent,
                params.fullScreenIntent,
                params.largeIcon,
                params.progressMax,
                params.progress,
                params.progressIndeterminate,
                params.showWhen,
                params.useChronometer,
                params.priority,
                params.subText,
                params.localOnly,
                params.category,
                params.people,
                params.extras,
                params.color,
                params.visibility,
                params.publicVersion,
                params.groupKey,
                params.groupSummary,
                params.sortKey
        );

        // Both helpers change the already built-up builder, so they must run before build() is
        // called.
        NotificationHelper.applySound(builder, params.actions);
        NotificationHelper.applyLargeIcon(builder, params.style);
        return builder.build();
    }
}
