// Stand-in for the app's push server (socket.io, from npm): a client's "login" names its user;
// POST /push {"user":..., "msg":...} sends "new_msg" with msg to that user's sockets and answers
// how many got it (an empty msg only counts them). Prints its port (argument 0 or none picks a free one).
const http = require('http');
const { Server } = require('socket.io');
const users = new Map();
const server = http.createServer((req, res) => {
  let body = '';
  req.on('data', c => body += c);
  req.on('end', () => {
    if (req.method !== 'POST' || req.url !== '/push') { res.statusCode = 404; return res.end(); }
    const { user, msg } = JSON.parse(body);
    const sockets = users.get(user) || [];
    if (msg) sockets.forEach(s => s.emit('new_msg', msg));
    res.end(String(sockets.length));
  });
});
new Server(server).on('connection', s => s.on('login', user => users.set(user, [...(users.get(user) || []), s])));
server.listen(+process.argv[2] || 0, 'localhost', () => console.log(server.address().port));
