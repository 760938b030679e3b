# Stand-in for the app's backend (agreement list, weather, feedback): a small HTTP server on 127.0.0.1.
"""Usage: python3 stubs/server/server.py

Port from STUB_SERVER_PORT (default 8765); exits 0 at once if the port is taken. Each feedback
is appended as one JSON line to feedback.jsonl under STUB_SERVER_DATA (default /tmp/stub-server).
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
STORE = os.environ.get("STUB_SERVER_DATA", "/tmp/stub-server")
FEEDBACK_FIELDS = ("appSource", "appVersion", "deviceId", "content", "contactInformation", "feedbackType")
lock = threading.Lock()


class HttpError(Exception):
    def __init__(self, status, msg):
        super().__init__(msg)
        self.status = status
        self.msg = msg


def find_city(key):
    for city in DATA["cities"]:
        if key in (city["name"], city["cityCode"], city["adCode"]):
            return city
    raise HttpError(404, "unknown city: %s" % key)


def protocol_list(_body):
    return {"code": 200, "msg": "success", "data": DATA["protocols"]}


def weather(body):
    city = find_city(parse_qs(body.decode("utf-8")).get("city", [""])[0])
    return {"weatherProvider": "moji",
            "mojiData": {"city": {"name": city["name"]}, "condition": city["condition"]}}


def feedback(body):
    try:
        request = json.loads(body.decode("utf-8"))
    except ValueError:
        raise HttpError(400, "body is not JSON")
    if not isinstance(request, dict):
        raise HttpError(400, "body is not a JSON object")
    missing = [f for f in FEEDBACK_FIELDS if request.get(f) is None or str(request[f]).strip() == ""]
    if missing:
        raise HttpError(400, "missing fields: " + ", ".join(missing))
    os.makedirs(STORE, exist_ok=True)
    with lock, open(os.path.join(STORE, "feedback.jsonl"), "a", encoding="utf-8") as out:
        out.write(json.dumps({f: request[f] for f in FEEDBACK_FIELDS}, ensure_ascii=False) + "\n")
    return {"code": 200, "msg": "提交成功，感谢您的反馈", "data": None}


ROUTES = {("GET", "/protocol/list"): protocol_list, ("POST", "/weather"): weather,
          ("POST", "/feedback"): feedback}


class Handler(BaseHTTPRequestHandler):
    def handle_one(self, method):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        route = ROUTES.get((method, self.path.split("?")[0]))
        try:
            if route is None:
                raise HttpError(404, "no such path: %s %s" % (method, self.path))
            status, answer = 200, route(body)
        except HttpError as e:
            status, answer = e.status, {"code": e.status, "msg": e.msg}
        data = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_one("GET")

    def do_POST(self):
        self.handle_one("POST")


def main():
    port = int(os.environ.get("STUB_SERVER_PORT", "8765"))
    try:
        server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    except OSError:
        print("port %d is taken: a server is already there" % port)
        return
    print("stub server on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.exit(main())
