/*
 * Times the stages of reaching a URL in milliseconds and writes them into
 * MonitorConstant.netWorkData: a DNS lookup, a raw TCP connect through a SocketChannel, and an
 * HTTPS connect through HttpsURLConnection. getNewWorkTimeInfo runs these through separate methods
 * that each write their own field as soon as it is measured. getNewWorkTime repeats the same steps
 * inline and writes every field together only after all of them succeed. Each stage makes its own
 * lookup or connection, so the durations come from separate attempts rather than one request, and
 * every step blocks the calling thread.
 */
package com.tallevia.trp.monitor.collector.utils

import android.util.Log

import com.tallevia.trp.monitor.constant.MonitorConstant

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.net.UnknownHostException
import java.nio.channels.SocketChannel

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

object NetWorkTime {


    /**
     * Any exception reaching here, including the RuntimeException wrappers thrown by getTCPTime,
     * stops the remaining steps: fields already written stay, and responseEndTime is not updated.
     * A malformed URL fails before fetchStartTime is set.
     */
    fun getNewWorkTimeInfo(urlStr: String) {
        try {
            //创建URL
            val url = URL(urlStr)
            //记录请求开始时间
            MonitorConstant.netWorkData.fetchStartTime = System.currentTimeMillis()
            // getDnsTime waits for its own thread, so dnsDuration is written before the TCP step.
            // All steps do network I/O, so this must not be called from the main thread.
            getDnsTime(url)
            getTCPTime(url)
            getSSLTime(url)
            // responseEndTime minus fetchStartTime spans all three steps plus their logging; for
            // example, fetch 1000 and end 1250 gives 250 ms.
            MonitorConstant.netWorkData.responseEndTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The lookup runs on a new thread, and join() blocks the caller until it ends. An unknown host
     * leaves dnsDuration at its previous value.
     */
    fun getDnsTime(url: URL) {
        Thread {
            try {
                // 记录开始时间
                val startTime = System.currentTimeMillis()
                // 执行DNS查询
                val address = InetAddress.getAllByName(url.host)

                // 记录结束时间
                val endTime = System.currentTimeMillis()

                // 计算DNS查询耗时
                val timeTaken = endTime - startTime
                Log.e("TAG", "startTime" + startTime)
                Log.e("TAG", "endTime" + endTime)
                Log.e("TAG", "dnsTime" + timeTaken)
                // Example: a lookup started at 5000 and finished at 5042 stores 42.
                MonitorConstant.netWorkData.dnsDuration = timeTaken
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            }
        }.apply { start() }.join()
    }

    fun getTCPTime(url: URL) {

            val serverIp = url.host
            Log.e("TAG", "serverIp" + serverIp)
            // The URL's own port, else its scheme's default (443 for https, 80 for http).
            val serverPort = if (url.port != -1) url.port else url.defaultPort
            val serverAddress = InetSocketAddress(serverIp, serverPort)

        // 新的 TCP 连接时间
        val channel = try {
            // Failures to open or connect are wrapped in RuntimeException and thrown to the caller
            // instead of being logged here.
            SocketChannel.open()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        try {
            val startTime = System.currentTimeMillis()
            val connected = try {
                // A newly opened channel is in blocking mode, so connect() waits for the
                // connection to be established before the end time is taken.
                channel.connect(serverAddress)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            if (connected) {
                val endTime = System.currentTimeMillis()
                val connectionTime = endTime - startTime
                // Example: start 2000 and connected at 2035 stores 35.
                MonitorConstant.netWorkData.tcpDuration = connectionTime
                Log.e("TAG", "TCP 连接时间：${connectionTime}ms")
                println("TCP 连接时间：${connectionTime}ms")
            } else {
                System.err.println("无法连接到服务器！")
            }
        } finally {
            try {
                // Runs whether the connect succeeded or threw, so this socket is released before
                // getSSLTime opens its own.
                channel.close()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

        }

    fun getSSLTime(url: URL) {
        try {
            // An http URL has no SSL step to time.
            val urlConnection = url.openConnection() as? HttpsURLConnection ?: return

            // 自定义 SSLSocketFactory
            val sslSocketFactory = CustomSSLSocketFactory()
            // Set before connect(), so the connection is made with this factory.
            urlConnection.sslSocketFactory = sslSocketFactory

            // nanoTime is monotonic, so wall-clock changes cannot skew this span. The span covers
            // everything connect() does, including opening a fresh connection, not only the TLS
            // handshake.
            val startTime = System.nanoTime()

            // 发送请求，触发 SSL 握手
            urlConnection.connect()

            // 获取连接完成后的时间
            val endTime = System.nanoTime()

            // 计算 SSL 握手耗时
            val sslHandshakeTime = (endTime - startTime) / 1_000_000

            // Integer division truncates: 123_456_789 ns becomes 123 ms.
            println("SSL handshake time: $sslHandshakeTime ms")
            Log.e("TAG", "SSL handshake time: $sslHandshakeTime ms")
            MonitorConstant.netWorkData.tlsDuration = sslHandshakeTime
            urlConnection.disconnect()
        } catch (e: IOException) {
            // I/O failures are only printed, leaving tlsDuration unchanged; any other exception is
            // rethrown wrapped, and getNewWorkTimeInfo then catches it.
            e.printStackTrace()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Single-pass variant that uses currentTimeMillis for every stage. Values are kept in locals
     * and written to netWorkData only at the end, and the empty catch drops any failure, leaving
     * netWorkData unchanged.
     */
    fun getNewWorkTime(urlStr: String) {
        try {
            //创建URL
            val url = URL(urlStr)

            // dnsTime is the host lookup, in milliseconds; startTime is also the fetch start.
            val startTime = System.currentTimeMillis()
            // The result is discarded; only the time taken to resolve matters, and an unknown host
            // throws out of the whole method.
            InetAddress.getAllByName(url.host)
            val endTime = System.currentTimeMillis()
            // 计算 dnsTime
            val dnsTime = (endTime - startTime)
            Log.e("TAG", "dnsTime handshake time: $dnsTime ms")

            // 新的 TCP 连接时间
            val serverIp = url.host
            val serverPort = if (url.port != -1) url.port else url.defaultPort
            val serverAddress = InetSocketAddress(serverIp, serverPort)
            // Stays 0 if connect() returns false.
            var connectionTime = 0L
            val channel = try {
                SocketChannel.open()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            try {
                val tcpStartTime = System.currentTimeMillis()
                val connected = try {
                    channel.connect(serverAddress)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
                if (connected) {
                    val endTime = System.currentTimeMillis()
                    connectionTime = endTime - tcpStartTime
                    Log.e("TAG", "TCP 连接时间：${connectionTime}ms")
                    println("TCP 连接时间：${connectionTime}ms")
                } else {
                    System.err.println("无法连接到服务器！")
                }
            } finally {
                try {
                    channel.close()
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
            channel.close()
            var sslHandshakeTime = 0L
            //打开请求连接
            val sslStartTime = System.currentTimeMillis()
            if (urlStr.contains("https://")) {
                val urlConnection: HttpsURLConnection = url.openConnection() as HttpsURLConnection
                // 自定义 SSLSocketFactory
                val sslSocketFactory = CustomSSLSocketFactory()
                urlConnection.sslSocketFactory = sslSocketFactory
                //连接
                urlConnection.connect()
                //断开连接
                urlConnection.disconnect()
            }

            // 获取连接完成后的时间
            val sslEndTime = System.currentTimeMillis()

            // 计算 SSL 握手耗时
            sslHandshakeTime = sslEndTime - sslStartTime
            //获取开始时间
            MonitorConstant.netWorkData.fetchStartTime =  startTime
            // 获取结束时间
            MonitorConstant.netWorkData.responseEndTime =  sslEndTime
            // Example: start 1000, lookup done at 1040, TCP 30 ms, and the SSL span ending at 1250
            // give dnsDuration 40, tcpDuration 30 and responseEndTime 1250. The logged total is
            // 250 ms, which also covers the work between the stages.
            MonitorConstant.netWorkData.dnsDuration =  dnsTime
            MonitorConstant.netWorkData.tcpDuration =  connectionTime
            MonitorConstant.netWorkData.tlsDuration =  sslHandshakeTime
            println("SSL handshake time: $sslHandshakeTime ms")
            Log.e("TAG", "SSL handshake time: $sslHandshakeTime ms")
            Log.e("TAG", "dnsTime handshake time: $dnsTime ms")
            Log.e("TAG", "TCP handshake time: $connectionTime ms")
            Log.e("TAG", "开始时间: $startTime ms")
            Log.e("TAG", "结束时间 $sslEndTime ms")
            Log.e("TAG", "总耗时时间 (${sslEndTime - startTime}) ms")
        }  catch (e: Exception) {
        }
    }
    /**
     * Wraps the platform default SSLSocketFactory. The overload that layers TLS over an existing
     * socket and the no-argument overload delegate to it, the four host or address overloads
     * return null, and both cipher suite lists are empty.
     */
    private class CustomSSLSocketFactory : SSLSocketFactory() {
        /**
         * getDefault() is the static SSLSocketFactory.getDefault(), read once per instance.
         */
        private val defaultSSLSocketFactory: SSLSocketFactory =
            getDefault() as SSLSocketFactory
        override fun getDefaultCipherSuites(): Array<String?> {
            return arrayOfNulls<String>(0)
        }
        override fun getSupportedCipherSuites(): Array<String?> {
            return arrayOfNulls<String>(0)
        }
        override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket {
            return defaultSSLSocketFactory.createSocket(socket, host, port, autoClose)
        }
        override fun createSocket(): Socket {
            return defaultSSLSocketFactory.createSocket()
        }
        @Throws(IOException::class, UnknownHostException::class)
        override fun createSocket(host: String, port: Int): Socket? {
            return null
        }
        @Throws(IOException::class, UnknownHostException::class)
        override fun createSocket(
            host: String,
            port: Int,
            localHost: InetAddress,
            localPort: Int
        ): Socket? {
            return null
        }
        @Throws(IOException::class)
        override fun createSocket(host: InetAddress, port: Int): Socket? {
            return null
        }
        @Throws(IOException::class)
        override fun createSocket(
            address: InetAddress,
            port: Int,
            localAddress: InetAddress,
            localPort: Int
        ): Socket? {
            return null
        }
    }
}
