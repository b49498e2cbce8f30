// Stand-in for the AI concierge's server, which can't be had here: a small working replacement
// of the four endpoints that LanlavikApiClient calls under /lanlavik. It keeps what the app
// sends in memory, for as long as it runs.
// Usage: node stubs/concierge-server.js <port> <data file>   (listens on 127.0.0.1 only)
'use strict';
const http = require('http');
const fs = require('fs');

const [port, dataFile] = process.argv.slice(2);
if (!port || !dataFile) {
  console.error('usage: node concierge-server.js <port> <data file>');
  process.exit(2);
}
const data = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
const profiles = new Map(); // deviceId -> { phoneNumbers, carrierInfo, contacts }
const memories = new Map(); // deviceId|caller number -> memory text

const normalise = (phone) => String(phone || '').replace(/[^0-9+]/g, '');
const memoryKey = (deviceId, phone) => `${deviceId}|${normalise(phone)}`;

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

function readJson(req) {
  return new Promise((resolve, reject) => {
    let text = '';
    req.on('data', (chunk) => { text += chunk; });
    req.on('end', () => {
      try { resolve(text ? JSON.parse(text) : {}); } catch (e) { reject(e); }
    });
  });
}

function config() {
  return {
    agent: { name: data.agent.name, voiceProvider: data.agent.voiceProvider, status: data.agent.status },
    telephony: { voipDid: data.telephony.voipDid },
    kpi: { totalCalls: data.calls.length, resolutionRate: data.kpi.resolutionRate },
  };
}

function sync(body) {
  const profile = {
    phoneNumbers: body.phoneNumbers || [],
    carrierInfo: body.carrierInfo || [],
    contacts: body.contacts || [],
  };
  profiles.set(body.deviceId, profile);
  const forwarding = profile.carrierInfo.filter((c) => c.isActive)
    .map((c) => `SIM ${c.slotIndex + 1} (${c.carrierName})`);
  return `device ${body.deviceId}: ${profile.contacts.length} contacts, ${profile.carrierInfo.length} SIMs, ` +
    `forwarding: ${forwarding.join(', ') || 'none'}`;
}

// A call without a callerName takes the name of the device's synced contact with its number.
function callsFor(deviceId) {
  const contacts = (profiles.get(deviceId) || { contacts: [] }).contacts;
  return data.calls.map((call) => {
    const out = { ...call, callerMemory: memories.get(memoryKey(deviceId, call.callerNumber)) || '' };
    const contact = contacts.find((c) => normalise(c.phone) === normalise(call.callerNumber));
    if (!call.callerName && contact) {
      out.callerName = contact.name;
      out.relationship = contact.relationship;
    }
    return out;
  });
}

async function handle(req, res) {
  const url = new URL(req.url, 'http://127.0.0.1');
  const route = `${req.method} ${url.pathname}`;
  if (route === 'GET /lanlavik/config') {
    send(res, 200, config());
    return `served config (${data.calls.length} calls)`;
  }
  if (route === 'GET /lanlavik/calls') {
    const deviceId = url.searchParams.get('deviceId') || '';
    const calls = callsFor(deviceId);
    send(res, 200, { calls });
    return `served ${calls.length} calls to device ${deviceId}: ${calls.map((c) => c.callerName || c.callerNumber).join(', ')}`;
  }
  if (route === 'POST /lanlavik/sync' || route === 'POST /lanlavik/memory') {
    let body;
    try { body = await readJson(req); } catch (e) {
      send(res, 400, { error: 'invalid JSON' });
      return 'refused: invalid JSON';
    }
    if (!body.deviceId || (route === 'POST /lanlavik/memory' && !body.callerPhone)) {
      send(res, 400, { error: 'deviceId and, for memory, callerPhone are required' });
      return 'refused: missing deviceId or callerPhone';
    }
    if (route === 'POST /lanlavik/sync') {
      const stored = sync(body);
      send(res, 200, { ok: true });
      return `stored ${stored}`;
    }
    memories.set(memoryKey(body.deviceId, body.callerPhone), body.memoryText || '');
    send(res, 200, { ok: true });
    return `stored memory for ${body.callerPhone} on device ${body.deviceId}: "${body.memoryText || ''}"`;
  }
  send(res, 404, { error: 'not found' });
  return 'not found';
}

// Port 0 takes a free port; the first line printed names the one in use.
const server = http.createServer((req, res) => {
  handle(req, res).then((what) => console.log(`${req.method} ${req.url.split('?')[0]} -> ${res.statusCode} ${what}`));
});
server.listen(Number(port), '127.0.0.1', () => {
  console.log(`concierge stub listening on http://127.0.0.1:${server.address().port}`);
});
