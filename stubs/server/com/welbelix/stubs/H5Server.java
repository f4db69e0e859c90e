package com.welbelix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the H5 game's web server: serves the game page that mk_h5_config.json's
 * mk_h5_game_url names (/h5/index.html). The page is no game: it calls the shell's bridge
 * (window.MkH5NativeBridge) for each job and defines the functions the shell's handler calls back,
 * logging what comes back. Robolectric's WebView runs no script: there the start and the tests make
 * the same bridge calls themselves.
 */
public class H5Server implements HttpHandler {

    static final String PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>H5 game (stand-in)</title></head>
            <body><div id="jobs"></div><pre id="log"></pre>
            <script>
            var bridge = window.MkH5NativeBridge;
            function log(s) { document.getElementById('log').textContent += s + '\\n'; }
            var role = {roleId: 'r1', roleName: 'Hero', roleLevel: '10', vipLevel: '1', serverId: '1', serverName: 'S1',
                familyName: 'none', roleCategory: '0', extras: '{}', jhMNum: '100', createRoleTime: '1700000000',
                roleChangeTime: '1700000600', uploadRoleAction: '3'};
            var jobs = {
                showInit: function () { bridge.showInit('{}'); },
                showLoginView: function () { bridge.showLoginView(); },
                submitRoleData: function () { bridge.submitRoleData(JSON.stringify(role)); },
                showIapView: function () {
                    bridge.showIapView(JSON.stringify({totalFee: '6', cpOrderId: 'cp' + Date.now(), productId: 'p60',
                        productName: '60 gems', productDescription: '60 gems', productCount: '60', reta: '10', customInfo: 'h5'}));
                },
                logout: function () { bridge.logout(); },
                hasChannelCenter: function () { bridge.hasChannelCenter(); },
                openChannelCenter: function () { bridge.openChannelCenter(); },
                extendMethod: function () { bridge.extendMethod('someMethod'); },
                getChannelConfig: function () { bridge.getChannelConfig('{"key":"mk_fusionsdk_sdkname"}'); }
            };
            Object.keys(jobs).forEach(function (name) {
                var button = document.createElement('button');
                button.textContent = name;
                button.onclick = jobs[name];
                document.getElementById('jobs').appendChild(button);
            });
            window.onInitResult = function (code, msg, extData) { log('init ' + code + ' ' + msg); };
            window.onLoginResult = function (uid, token, accountJson) {
                var account = JSON.parse(accountJson);
                log('login ' + account.status + ' uid=' + uid + ' ' + account.message);
            };
            window.onLogoutResult = function (code, msg) { log('logout ' + code + ' ' + msg); };
            window.onIapResult = function (code, msg) { log('pay ' + code + ' ' + msg); };
            window.onGetChannelConfig = function (config) { log('config ' + JSON.stringify(JSON.parse(config))); };
            window.onHasChannelCenter = function (has) { log('channel center ' + has); };
            window.onExtendMethodResult = function (method, code, msg) { log('extend ' + method + ' ' + code + ' ' + msg); };
            jobs.showInit();
            </script></body></html>
            """;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StandInServer.reply(exchange, "text/html; charset=utf-8", PAGE);
    }
}
