/*
 * Sends one fixed flight-check POST request when the attached view is clicked and hands the reply
 * to a callback that ignores it.
 */
package com.norsabex.sdk.hksbd;

import android.view.View;

import com.norsabex.sdk.hksbd.network.ApiRequestSender;

public final class FlightCheckClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The static sender must be set before any click; otherwise the click throws
        // IllegalStateException instead of failing later with a NullPointerException.
        if (ApiRequestSender.instance == null) {
            throw new IllegalStateException("UmeNetwork is not initialized. Call UmeNetwork.init().build() first.");
        }
        // Each click sends the same JSON body to the same path, so repeated clicks send duplicate
        // requests.
        ApiRequestSender.instance.sendRequest(
                "dsbd/check/add",
                "POST",
                "",
                "{\n" +
                        "  \"flightNo\": \"CA1236\",\n" +
                        "  \"flightDate\": \"2024-07-01\",\n" +
                        "  \"mrz\": \"POCHNROE<<ALEXIS<<<<<<<<<<<<<<<<<<<<<<<<<<<<EJ13661466CHN9808195M3001064MBPFNCONLDLNA902\",\n" +
                        "  \"deptCode\": \"HKG\",\n" +
                        "  \"destCode\": \"PEK\",\n" +
                        "  \"deptTime\": \"12:00\",\n" +
                        "  \"destTime\": \"14:20\",\n" +
                        "  \"ticketNo\": \"9992180479969\",\n" +
                        "  \"bcbp\": \"M1DOE/JOHN            EXYZ123 ZRHSFOBA 1234 083F035A0001 100\",\n" +
                        "  \"lang\": \"ENG\"\n" +
                        "}",
                new DefaultNetworkCallback());
    }
}
