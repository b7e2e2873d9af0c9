/*
 * Keeps one TCP connection to a room server and exchanges newline-terminated UTF-8 text over it.
 * connect builds a one-thread event loop and a pipeline. The pipeline marks the client connected,
 * watches write idleness, splits input into lines, converts between bytes and strings, and ends in
 * NettyClientHandler, which is given the listener, index and device ID. The volatile isConnect
 * flag is shared by the I/O thread and callers: sendMsgToServer refuses to write while it is
 * false, and the close listener reports STATUS_CONNECT_CLOSED only when it was true. orderData and
 * orderData2 build the JSON text that callers pass to sendMsgToServer.
 */
package com.qualemex.sport.netty;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * 房间长连接客户端：连到给定的 host:port，按行收发字符串（UTF-8），
 * 写空闲时由 NettyClientHandler 发送设备号心跳。连接结果和收到的每一行交给 NettyClientListener。
 */
public class NettyTcpClient {

    private static final String TAG = NettyTcpClient.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Longest line accepted, 1 MiB; LineBasedFrameDecoder discards a longer line and raises an
     * error for it instead of buffering it.
     */
    private static final int MAX_LINE = 1024 * 1024;
    //写空闲多少秒发一次心跳
    private static final int HEART_BEAT_SECONDS = 10;
    /**
     * An attempt that is still pending after 5 seconds fails and goes through the failure branch
     * in connect.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 5000;

    private final String host;
    private final int port;
    private final String deviceId;
    private final int roadId;
    private final String houseId;
    /**
     * Handed back with every status callback made here and passed to NettyClientHandler.
     */
    private final int index;

    private NettyClientListener listener;
    private EventLoopGroup group;
    private Channel channel;
    /**
     * Volatile because it is written on the event loop thread and read by callers on other
     * threads.
     */
    private volatile boolean isConnect = false;

    public NettyTcpClient(String host, int port, String deviceId, int roadId, String houseId, int index) {
        this.host = host;
        this.port = port;
        this.deviceId = deviceId;
        this.roadId = roadId;
        this.houseId = houseId;
        this.index = index;
    }

    public void setListener(NettyClientListener listener) {
        this.listener = listener;
    }

    public boolean getConnectStatus() {
        return isConnect;
    }

    /**
     * 异步连接。成功时先置为已连接，随后 NettyClientHandler.channelActive 通知监听者；
     * 失败时通知 STATUS_CONNECT_ERROR，连接断开时通知 STATUS_CONNECT_CLOSED。
     */
    public synchronized void connect() {
        // A non-null group means a connect was started and not undone by disconnect, so repeated
        // calls do nothing.
        if (group != null) {
            return;
        }
        // One thread serves the single channel, so every handler and future listener below runs on
        // it.
        group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // 先置为已连接，NettyClientHandler 再通知监听者（监听者此时即发 101）
                        ch.pipeline().addLast(new ChannelInboundHandlerAdapter() {
                            @Override
                            public void channelActive(ChannelHandlerContext ctx) throws Exception {
                                // Set before super passes the event on, so NettyClientHandler's
                                // channelActive, and anything it triggers, already finds
                                // sendMsgToServer willing to write.
                                isConnect = true;
                                super.channelActive(ctx);
                            }
                        });
                        // Reader and all-idle times of zero turn those checks off, leaving only
                        // the 10-second write-idle event.
                        ch.pipeline().addLast(new IdleStateHandler(0, HEART_BEAT_SECONDS, 0, TimeUnit.SECONDS));
                        // Inbound bytes are split into lines first and only then turned into
                        // strings; StringEncoder acts only on outbound writes.
                        ch.pipeline().addLast(new LineBasedFrameDecoder(MAX_LINE));
                        ch.pipeline().addLast(new StringDecoder(UTF8));
                        ch.pipeline().addLast(new StringEncoder(UTF8));
                        ch.pipeline().addLast(new NettyClientHandler(listener, index, deviceId));
                    }
                });
        ChannelFuture future = bootstrap.connect(host, port);
        // Stored right away, before the connect completes, so disconnect can also close an attempt
        // that is still pending.
        channel = future.channel();
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture f) {
                if (f.isSuccess()) {
                    Log.i(TAG, "connected " + host + ":" + port);
                    // The close listener is added only after a successful connect; a failed
                    // attempt reports STATUS_CONNECT_ERROR instead and never reports a close.
                    f.channel().closeFuture().addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture cf) {
                            // The flag is copied, then cleared, so only a close that ends a live
                            // connection is reported, and only once.
                            boolean wasConnected = isConnect;
                            isConnect = false;
                            if (wasConnected && listener != null) {
                                listener.onClientStatusConnectChanged(NettyClientListener.STATUS_CONNECT_CLOSED, index);
                            }
                        }
                    });
                } else {
                    isConnect = false;
                    Log.e(TAG, "connect failed " + host + ":" + port + " " + f.cause());
                    if (listener != null) {
                        listener.onClientStatusConnectChanged(NettyClientListener.STATUS_CONNECT_ERROR, index);
                    }
                }
            }
        });
    }

    /**
     * 主动断开：不再通知监听者
     */
    public synchronized void disconnect() {
        // Cleared before closing, which is what keeps the close listener from reporting this
        // close.
        isConnect = false;
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (group != null) {
            // Releases the event loop thread; once group is null, connect can start over with a
            // new group.
            group.shutdownGracefully();
            group = null;
        }
    }

    /**
     * 发送一行（自动补换行）。未连接时不发送并返回 false。
     */
    public boolean sendMsgToServer(String data, ChannelFutureListener futureListener) {
        // Local copy, because disconnect can null the field from another thread between the check
        // and the write.
        Channel ch = channel;
        if (!isConnect || ch == null || !ch.isActive()) {
            return false;
        }
        // Appends the system line separator, which is \n on Android, so the text goes out
        // terminated as a line.
        ChannelFuture f = ch.writeAndFlush(data + System.getProperty("line.separator"));
        if (futureListener != null) {
            f.addListener(futureListener);
        }
        // True only means the write was queued; its outcome reaches futureListener when one is
        // given.
        return true;
    }

    /**
     * 组装上行消息，消息号取当前毫秒数
     */
    public String orderData(JSONObject data, int type, String msg) {
        // Two calls in the same millisecond get the same msgId.
        return orderData2(data, type, System.currentTimeMillis() + "", msg);
    }

    /**
     * 组装上行消息：from 设备号、roadId、houseNum 房间号、to "server"、type、msgId、msg、data，
     * 与 UpRunDataBean 的字段一致。组装失败返回空串。
     */
    public String orderData2(JSONObject data, int type, String msgId, String msg) {
        JSONObject o = new JSONObject();
        try {
            o.put("from", deviceId);
            // roadId and type are sent as JSON strings, so roadId 3 becomes "3", not the number 3.
            o.put("roadId", roadId + "");
            o.put("houseNum", houseId);
            o.put("to", "server");
            o.put("type", type + "");
            o.put("msgId", msgId);
            o.put("msg", msg);
            // JSONObject.put with a null value removes the key, so a null data leaves the message
            // without a data field.
            o.put("data", data);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return "";
        }
        return o.toString();
    }
}
