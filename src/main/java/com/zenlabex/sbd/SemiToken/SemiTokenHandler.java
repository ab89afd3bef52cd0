/*
 * Requests semi-tokens and reports their outcome through listeners. The single-token constructor
 * starts one CreateSemiToken CallAPI, whose Code and Remarks come back through activeResult. The
 * list constructor starts one such handler per TokenList entry and gathers the results into
 * TokenResultList objects, reported once through the list listener.
 */
package com.zenlabex.sbd.SemiToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.ArrayMap;

import com.zenlabex.sbd.Domain.TokenList;
import com.zenlabex.sbd.Domain.TokenResultList;

import java.util.ArrayList;

public class SemiTokenHandler {
    private CreateSemiTokenListener listener;
    private CreateSemiTokenListListener tokenListListener;

    /**
     * Starts the task at once; when created on the main thread, a listener set right after
     * construction receives the result, since it arrives through onPostExecute.
     */
    public SemiTokenHandler(String BCBP , ArrayMap DGs, String appId,String APIKey, String timestamp, Activity activity){
        CallAPI callAPI = new CallAPI( BCBP, DGs, appId, APIKey, timestamp, this, activity, "CreateSemiToken");
        callAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Results are stored in completion order, not list order, and failed requests join the list
     * with their own code, such as -2 or -3, instead of stopping the batch. The combined report
     * always has Code 0, and an empty input list starts nothing and never reports.
     */
    public SemiTokenHandler(ArrayList tokenList , String appId, String APIKey, String timestamp, Activity activity){
        ArrayList tokenResultLists = new ArrayList();
        for (final TokenList tnl : (ArrayList<TokenList>) tokenList) {
            SemiTokenHandler issuanceHandler = new SemiTokenHandler(tnl.getBCBP(), tnl.getDGs(), appId, APIKey, timestamp, activity);
            issuanceHandler.setListener(new CreateSemiTokenListener() {
                @Override
                public void onResultFound(int code, String remarks) {
                    tokenResultLists.add(new TokenResultList(tnl.getBCBP(), code, remarks));
                    // report once every token has returned a result
                    if (tokenList.size() == tokenResultLists.size()) {
                        activeResult(0, "", tokenResultLists);
                    }
                }
            });
        }
    }

    public void setListener(CreateSemiTokenListener listener){
        this.listener = listener;
    }
    public void setListener(CreateSemiTokenListListener tokenListListener){
        this.tokenListListener = tokenListListener;
    }
    private void activeListener(int code, String remarks){
        if (listener == null ) return;
        listener.onResultFound(code, remarks);
    }


    private void activeListener(int code, String remarks, ArrayList tokenResults){
        if (tokenListListener == null ) return;
        tokenListListener.onResultFound(code, remarks, tokenResults);
    }

    public void activeResult(int code, String remarks){
        activeListener(code, remarks);
    }

    public void activeResult(int code, String remarks, ArrayList tokenResults){
        activeListener(code, remarks, tokenResults);
    }


    public interface CreateSemiTokenListener {
        public void onResultFound(int code, String remarks);
    }

    public interface CreateSemiTokenListListener {
        public void onResultFound(int code, String remarks, ArrayList tokenResults);
    }
}
