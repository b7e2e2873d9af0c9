/*
 * A Netty inbound handler for a channel that carries String messages. It forwards connection
 * success, errors and received messages to a NettyClientListener, tagging each with this handler's
 * index. On writer-idle events it writes the device id as a heartbeat. Those events arrive only if
 * an idle-state handler earlier in the pipeline fires them.
 */
package com.qualemex.sport.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {

    private static final String TAG = NettyClientHandler.class.getSimpleName();

    private NettyClientListener listener;
    private int index;
    private String deviceId;

    public NettyClientHandler(NettyClientListener listener, int index, String deviceId) {
        this.listener = listener;
        this.index = index;
        this.deviceId = deviceId;
    }


    // Sends the device id as a heartbeat when the writer has been idle
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Events that are not writer-idle are neither handled nor passed to the next handler.
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            if (state == IdleState.WRITER_IDLE) {
                // The platform line separator ends the id, so each heartbeat goes out as its own
                // line.
                ctx.channel().writeAndFlush(deviceId + System.getProperty("line.separator"));
            }
        }
    }


    /**
     * Left empty: disconnects are not reported to the listener, and the event stops here.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        listener.onMessageResponseClient(msg, index);
    }


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        //首次连接的时候
        listener.onClientStatusConnectChanged(NettyClientListener.STATUS_CONNECT_SUCCESS, index);

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The superclass type-checks the message and calls channelRead0 only for Strings, passing
        // others on, so an override must keep this call.
        super.channelRead(ctx, msg);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

        // Reports the error code -1 first, then closes the channel.
        listener.onClientStatusConnectChanged(NettyClientListener.STATUS_CONNECT_ERROR, index);

        cause.printStackTrace();
        ctx.close();

    }
}
