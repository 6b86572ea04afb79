/*
 * Task whose background step asks AuthManager to clear credentials; DataController.logout creates
 * and executes it.
 */
package unnamed;

class ClearCacheTask extends AsyncTask2<Void, Void> {
    final DataController owner;

    ClearCacheTask(DataController dataController) {
        super();
        owner = dataController;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AuthManager.getInstance().clearCredentials();
        return null;
    }
}
