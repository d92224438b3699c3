#!/usr/bin/env python3
"""Stand-in for the survey server, which can't be had here: it serves the app's API on this machine.

GET  /settings/background  the background setting of surveys.json
GET  /surveys              the surveys of surveys.json
POST /users                stores the user sent with a new id and returns it
POST /reports              stores the reports sent (in OUT/reports.json) and says how many came
GET  /images/NAME          the placeholder images that surveys.json names

Relative URLs in surveys.json are answered as absolute ones on the address the app called.
Usage: python3 stubs/server/server.py [--port 8765] [--out stubs/server/received]
"""
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
URL_KEYS = {"background", "images", "data_url", "link"}
lock = threading.RLock()


def absolute(value, base, key=None):
    if isinstance(value, dict):
        return {k: absolute(v, base, k) for k, v in value.items()}
    if isinstance(value, list):
        return [absolute(v, base, key) for v in value]
    if key in URL_KEYS and isinstance(value, str) and value and "://" not in value:
        return base + value
    return value


def stored(name):
    """The JSON list kept in OUT/name, empty before anything came."""
    path = os.path.join(args.out, name)
    return json.load(open(path, encoding="utf-8")) if os.path.exists(path) else []


def append(name, items):
    """Adds items to the JSON list in OUT/name."""
    with lock:
        everything = stored(name) + items
        with open(os.path.join(args.out, name), "w", encoding="utf-8") as f:
            json.dump(everything, f, ensure_ascii=False, indent=2)


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        data = json.load(open(os.path.join(HERE, "surveys.json"), encoding="utf-8"))
        base = "http://%s/" % self.headers.get("Host", "localhost:%d" % args.port)
        if self.path == "/settings/background":
            self.answer(200, {"value": absolute(data["background"], base, "background")})
        elif self.path == "/surveys":
            self.answer(200, absolute(data["surveys"], base))
        elif self.path.startswith("/images/") and os.path.isfile(os.path.join(HERE, self.path[1:])):
            with open(os.path.join(HERE, self.path[1:]), "rb") as f:
                self.answer(200, f.read(), "image/png")
        else:
            self.answer(404, {"error": "not found"})

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"null")
        if self.path == "/users" and isinstance(body, dict):
            with lock:
                user = dict(body, id=len(stored("users.json")) + 1)
                append("users.json", [user])
            self.answer(200, user)
        elif self.path == "/reports" and isinstance(body, list):
            append("reports.json", body)
            self.answer(200, {"received": len(body)})
        else:
            self.answer(400, {"error": "bad request"})


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in for the survey server")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--out", default=os.path.join(HERE, "received"))
    args = parser.parse_args()
    os.makedirs(args.out, exist_ok=True)
    print("stand-in survey server on http://localhost:%d/, keeping what it receives in %s" % (args.port, args.out), flush=True)
    ThreadingHTTPServer(("localhost", args.port), Handler).serve_forever()
