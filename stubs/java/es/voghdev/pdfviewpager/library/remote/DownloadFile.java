// Stand-in for DownloadFile of es.voghdev.pdfviewpager (not served): only the listener that a
// download reports to, on the main thread. Only the members the callers use.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        /** The file at url is saved at destinationPath. */
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** progress bytes of total (total is -1 when the server does not tell the length). */
        void onProgressUpdate(int progress, int total);
    }
}
