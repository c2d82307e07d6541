#!/usr/bin/env python3
"""Backend stand-in: a small replacement for the app's PHP backend, which can't be had here.

It serves the one call that the app makes, GET /getNotificationVideo.php?dbname=...&userid=...,
on localhost:8080 until it is stopped. The dbname picks the data file <dbname>.json beside this
file; for each userid it answers the next video of that file that it has not yet sent to that
user, and JSON null once all are sent. An unknown dbname or path gets 404.
"""
import json
import os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
sent = {}  # (dbname, userid) -> how many videos that user has been sent


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        dbname = query.get("dbname", [""])[0]
        data = os.path.join(HERE, dbname + ".json")
        if url.path != "/getNotificationVideo.php" or not os.path.isfile(data):
            self.send_error(404)
            return
        with open(data, encoding="utf-8") as f:
            videos = json.load(f)
        user = (dbname, query.get("userid", [""])[0])
        count = sent.get(user, 0)
        video = videos[count] if count < len(videos) else None
        sent[user] = min(count + 1, len(videos))
        body = json.dumps(video).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("localhost", 8080), Handler).serve_forever()
